// Stand-in for the VK Android SDK's sign-in types: the token, the callback and the access rights.
package com.vk.api.sdk.auth

import com.vk.api.sdk.exceptions.VKAuthException

class VKAccessToken(val userId: Int, val accessToken: String)

interface VKAuthCallback {
    fun onLogin(token: VKAccessToken)
    fun onLoginFailed(authException: VKAuthException)
}

enum class VKScope {
    NOTIFY, FRIENDS, PHOTOS, AUDIO, VIDEO, STORIES, PAGES, STATUS, NOTES, MESSAGES,
    WALL, ADS, OFFLINE, DOCS, GROUPS, NOTIFICATIONS, STATS, EMAIL, MARKET, PHONE
}
