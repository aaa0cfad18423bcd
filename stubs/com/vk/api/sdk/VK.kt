// Stand-in for the VK Android SDK's entry point (not served by Maven Central): only the members the
// plug-in calls. VK's sign-in screen is not rebuilt: login() asks for it by Intent, and its answer
// comes back as an activity result, with the extras user_id and access_token, or error.
package com.vk.api.sdk

import android.app.Activity
import android.content.Intent
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException
import com.vk.api.sdk.internal.ApiCommand

object VK {
    const val AUTH_ACTION = "com.vk.api.sdk.AUTH"
    const val AUTH_REQUEST_CODE = 282

    internal var token: VKAccessToken? = null
    private val manager = VKApiManager(VKApiConfig("5.131"))

    @JvmStatic
    fun login(activity: Activity, scopes: Collection<VKScope>) {
        val names = ArrayList(scopes.map { it.name })
        activity.startActivityForResult(Intent(AUTH_ACTION).putStringArrayListExtra("scopes", names), AUTH_REQUEST_CODE)
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKAuthCallback): Boolean {
        if (requestCode != AUTH_REQUEST_CODE) return false
        val accessToken = data?.getStringExtra("access_token")
        if (resultCode == Activity.RESULT_OK && accessToken != null) {
            val newToken = VKAccessToken(data.getIntExtra("user_id", 0), accessToken)
            token = newToken
            callback.onLogin(newToken)
        } else {
            callback.onLoginFailed(VKAuthException(data?.getStringExtra("error")))
        }
        return true
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = token != null

    @JvmStatic
    fun logout() {
        token = null
    }

    @JvmStatic
    fun <T> execute(command: ApiCommand<T>, callback: VKApiCallback<T>) {
        val result = try {
            command.onExecute(manager)
        } catch (e: Exception) {
            callback.fail(e)
            return
        }
        callback.success(result)
    }
}
