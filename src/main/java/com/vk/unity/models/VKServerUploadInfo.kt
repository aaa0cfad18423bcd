/*
 * Bundles an upload URL string with integer albumId and userId values.
 */
package com.vk.unity.models

class VKServerUploadInfo(
    val uploadUrl: String,
    val albumId: Int,
    val userId: Int
)
