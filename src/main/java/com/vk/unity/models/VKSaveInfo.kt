/*
 * Holds three ids; attachment builds photo5_7 from ownerId 5 and id 7.
 */
package com.vk.unity.models

class VKSaveInfo(
    val id: Int,
    val albumId: Int,
    val ownerId: Int
) {
    val attachment: String
        get() = "photo${ownerId}_${id}"
}
