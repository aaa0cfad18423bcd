/*
 * Runs one full session against UnityBridge: sign-in, a user request by ids and one without, a raw
 * API call and logout, printing each answer. Scopes, user, uids, method and params come from
 * system properties with defaults. An empty user property plays a refused sign-in. Its companion
 * signIn is shared with UnityBridgeTest and stands in for both Android starting LoginActivity and
 * VK's screen answering it.
 */
package com.vk.unity

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.unity3d.player.UnityPlayer
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.unity.commands.VKExecuteCommand
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Plays Unity's part, with Robolectric as the Android host; its input comes as system properties
 * (see README). Left out of the plain test run: -Dtest=UnityHostExample picks it.
 */
@RunWith(RobolectricTestRunner::class)
class UnityHostExample {
    companion object {
        /**
         * Does Android's part of a sign-in that Unity asked for: starts LoginActivity with that Intent,
         * then hands it the answer of VK's sign-in screen. Gives LoginActivity and the screen's Intent.
         */
        fun signIn(resultCode: Int, answer: Intent?): Pair<LoginActivity, Intent> {
            // Takes the Intent the bridge started from the host activity; login must already have
            // been called, or nothing was started and this fails.
            val started = shadowOf(UnityPlayer.currentActivity).nextStartedActivityForResult
            val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
            // LoginActivity starts VK's screen while being set up, and this picks up that request.
            val vkScreen = shadowOf(login).nextStartedActivityForResult
            // Robolectric delivers the result to LoginActivity's onActivityResult with the request
            // code that the screen was started with.
            shadowOf(login).receiveResult(vkScreen.intent, resultCode, answer)
            return Pair(login, vkScreen.intent)
        }
    }

    @Test
    fun run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val handler = CallbackJsonHandler { println(it) }
        val bridge = UnityBridge.instance

        bridge.login(System.getProperty("scopes", "[\"FRIENDS\",\"PHOTOS\"]"), handler)
        val user = System.getProperty("user", "1")
        if (user.isNotEmpty()) {
            // The user property must be an integer, or toInt throws; user 5 signs in with
            // "token5".
            signIn(Activity.RESULT_OK, Intent().putExtra("user_id", user.toInt()).putExtra("access_token", "token$user"))
        } else {
            signIn(Activity.RESULT_CANCELED, Intent().putExtra("error", "access_denied"))
        }
        println("isLoggedIn: ${bridge.isLoggedIn()}")

        bridge.requestUsers(System.getProperty("uids", "[1,2,3]"), handler)
        bridge.requestUsers(null, handler)

        // The params property is a JSON object of strings, read into a LinkedHashMap so the
        // arguments keep their written order.
        val params: LinkedHashMap<String, String> = Gson().fromJson(
            System.getProperty("params", "{\"user_ids\":\"2,3\",\"fields\":\"photo_100\"}"),
            object : TypeToken<LinkedHashMap<String, String>>() {}.type
        )
        VK.execute(VKExecuteCommand(System.getProperty("method", "users.get"), params), object : VKApiCallback<String> {
            override fun success(result: String) = println(result)
            override fun fail(error: Exception) = println(error.message)
        })

        bridge.logout()
        println("isLoggedIn: ${bridge.isLoggedIn()}")
    }
}
