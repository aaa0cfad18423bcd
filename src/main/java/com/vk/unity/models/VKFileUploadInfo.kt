/*
 * Groups three required strings named server, photo and hash.
 */
package com.vk.unity.models

class VKFileUploadInfo(
    val server: String,
    val photo: String,
    val hash: String
)
