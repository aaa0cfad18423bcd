/*
 * Connects Unity callers to the VK SDK and answers them through CallbackJsonHandler with
 * Gson-serialized Response objects. login stores the callback and starts LoginActivity with the
 * requested scopes. onLoginSuccess or onLoginFailed later reuse that stored callback, so login
 * must run before either. requestUsers turns a JSON id array into a VKUsersCommand and reports
 * either the user list or an error through its own callback.
 */
package com.vk.unity

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.unity3d.player.UnityPlayer
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.unity.commands.VKUsersCommand
import com.vk.unity.models.Response
import com.vk.unity.models.UsersResponse
import com.vk.unity.models.VKUser

class UnityBridge {

    companion object {
        @JvmStatic
        val instance = UnityBridge()

        private const val DEBUG_TAG = "=== VKUnity.Bridge ==="
    }

    private var _loginCallback: CallbackJsonHandler? = null
    private val _gson: Gson = Gson()
    private var _vkToken: VKAccessToken? = null

    fun login(scopes: String, callback: CallbackJsonHandler?) {
        logToConsole("Login. Scope: $scopes")
        _loginCallback = callback
        with(Intent(UnityPlayer.currentActivity, LoginActivity::class.java)) {
            putExtra("scopes", scopes)
            UnityPlayer.currentActivity.startActivityForResult(this, 0)
        }
    }

    fun logout() {
        VK.logout()
    }

    fun isLoggedIn(): Boolean = VK.isLoggedIn()

    fun requestUsers(uids: String?, callback: CallbackJsonHandler) {
        logToConsole("requestUsers")
        // Only strings longer than four characters are parsed. For example, "[1]" has length 3 and
        // yields an empty array, while "[1,2]" has length 5 and becomes [1, 2]. A null value also
        // yields an empty array.
        val ids =
            if (uids != null && uids.length > 4) uids.fromJson<IntArray>() else IntArray(0)

        VK.execute(VKUsersCommand(ids), object : VKApiCallback<List<VKUser>> {
            override fun success(result: List<VKUser>) {
                // An empty result is reported as an error rather than as an empty UsersResponse.
                if (result.isNotEmpty())
                    sendResponse(UsersResponse(result), callback)
                else
                    sendError("user list is empty", callback)
            }

            override fun fail(error: Exception) {
                logToConsole(error.message)
                sendError(error.message, callback)
            }
        })
    }

    fun onLoginSuccess(token: VKAccessToken) {
        _vkToken = token
        logToConsole("onLoginSuccess")
        // This throws a NullPointerException if login has not stored a callback first. The same
        // holds for onLoginFailed.
        sendResponse(token, _loginCallback!!)
    }

    fun onLoginFailed(errorMessage: String?) {
        logToConsole("onLoginFailed. AccessToken: $errorMessage")
        sendError(errorMessage, _loginCallback!!)
    }

    // The response type is built explicitly so Gson keeps the generic payload type.
    private inline fun <reified T> sendResponse(data: T, callback: CallbackJsonHandler) {
        // For a UsersResponse argument, this builds the type Response<UsersResponse>.
        val type = TypeToken.getParameterized(Response::class.java, T::class.java).type
        callback.onHandleResult(_gson.toJson(Response.fromResponse(data), type))
    }

    private fun sendError(errorMessage: String?, callback: CallbackJsonHandler) {
        callback.onHandleResult(_gson.toJson(Response.fromError(errorMessage)))
    }

    private fun logToConsole(message: String?) {
        Log.d(DEBUG_TAG, message.toString())
    }

    private inline fun <reified T> String.fromJson(): T = _gson.fromJson(this, T::class.java)
}
