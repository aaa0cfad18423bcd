/*
 * Models a user with id, names, two photo strings and a deactivated flag; parse builds one from a
 * JSONObject.
 */
package com.vk.unity.models

import org.json.JSONObject

class VKUser(
    val id: Int = 0,
    val firstName: String = "",
    val lastName: String = "",
    val photo_100: String = "",
    val photo_200: String = "",
    val deactivated: Boolean = false
) {
    companion object {
        fun parse(json: JSONObject): VKUser {
            // Absent keys fall back to 0 or an empty string, so missing fields do not throw.
            val id = json.optInt("id", 0)
            val firstName = json.optString("first_name", "")
            val lastName = json.optString("last_name", "")
            val photo100 = json.optString("photo_100", "")
            val photo200 = json.optString("photo_200", "")
            // A missing or non-boolean value leaves deactivated false.
            val deactivated = json.optBoolean("deactivated", false)

            return VKUser(
                id,
                firstName,
                lastName,
                photo100,
                photo200,
                deactivated
            )
        }
    }
}
