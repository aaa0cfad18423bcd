/*
 * Holds a list of VKUser records grouped as one result.
 */
package com.vk.unity.models

class UsersResponse(
    val users: List<VKUser>
)
