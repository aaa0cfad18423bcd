// Stand-in for the VK Android SDK's sign-in error: what VK's sign-in screen answered.
package com.vk.api.sdk.exceptions

class VKAuthException(val authError: String?) : Exception(authError)
