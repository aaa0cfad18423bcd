/*
 * Mutable holder of a success flag, a string and an int.
 */
package com.vk.unity.response

class ResultData(
    var Success:Boolean,
    var ValueStr:String,
    var ValueInt:Int
)
