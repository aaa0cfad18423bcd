/*
 * Drives UnityBridge through sign-in, user requests and logout on a Robolectric activity, and
 * checks the JSON strings it hands to the handler, gathered in answers. UnityBridge.instance is
 * one object shared by every test, so each test logs out first and sets a fresh host activity.
 * Sign-in goes through UnityHostExample.signIn, which answers for VK's screen. The stub's users
 * file supplies the users, so the expected names and photos follow that file.
 */
package com.vk.unity

import android.app.Activity
import android.content.Intent
import com.unity3d.player.UnityPlayer
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.unity.commands.VKExecuteCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {
    /**
     * Every answer the handler gets is added here in order of arrival, so tests compare the whole
     * list.
     */
    private val answers = mutableListOf<String>()
    private val handler = CallbackJsonHandler { answers.add(it) }
    private val bridge = UnityBridge.instance

    @Before
    fun setUp() {
        // UnityHostExample.signIn looks for LoginActivity among the activities started from this
        // one, so it must be set before login.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        bridge.logout()
    }

    private fun signIn(resultCode: Int, answer: Intent?): LoginActivity {
        bridge.login("[\"FRIENDS\",\"PHOTOS\"]", handler)
        val (login, vkScreen) = UnityHostExample.signIn(resultCode, answer)
        assertEquals(listOf("FRIENDS", "PHOTOS"), vkScreen.getStringArrayListExtra("scopes"))
        return login
    }

    /**
     * The token is "token" plus the id, so user 1 gets "token1", as signInGivesTokenAndFinishes
     * expects.
     */
    private fun signIn(userId: Int) =
        signIn(Activity.RESULT_OK, Intent().putExtra("user_id", userId).putExtra("access_token", "token$userId"))

    @Test
    fun signInGivesTokenAndFinishes() {
        val login = signIn(1)
        assertEquals(listOf("{\"result\":true,\"data\":{\"userId\":1,\"accessToken\":\"token1\"}}"), answers)
        assertTrue(bridge.isLoggedIn())
        assertTrue(login.isFinishing)
    }

    @Test
    fun refusedOrCancelledSignInGivesError() {
        // A refusal's error extra becomes errorMessage; the cancel that follows has no data, so
        // its answer carries no errorMessage.
        signIn(Activity.RESULT_CANCELED, Intent().putExtra("error", "access_denied"))
        // Cancelled: VK's screen gives no result data.
        val login = signIn(Activity.RESULT_CANCELED, null)
        assertEquals(listOf("{\"result\":false,\"errorMessage\":\"access_denied\"}", "{\"result\":false}"), answers)
        assertFalse(bridge.isLoggedIn())
        assertTrue(login.isFinishing)
    }

    @Test
    fun requestUsersGivesHeldUsersInOrder() {
        signIn(1)
        answers.clear()
        // Id 99 gets no user back and is left out, while 3 and 2 keep the requested order; user 3
        // has no photos, so both come as empty strings.
        bridge.requestUsers("[3,99,2]", handler)
        assertEquals("{\"result\":true,\"data\":{\"users\":[" +
                "{\"id\":3,\"firstName\":\"Ivan\",\"lastName\":\"Sokolov\",\"photo_100\":\"\",\"photo_200\":\"\",\"deactivated\":false}," +
                "{\"id\":2,\"firstName\":\"Anna\",\"lastName\":\"Belova\",\"photo_100\":\"https://example.com/2_100.jpg\"," +
                "\"photo_200\":\"https://example.com/2_200.jpg\",\"deactivated\":false}]}}", answers.single())
    }

    @Test
    fun requestUsersWithoutIdsGivesSignedInUser() {
        signIn(2)
        answers.clear()
        // With no ids the request carries no user_ids, and the stub answers for the token's user,
        // here 2.
        bridge.requestUsers(null, handler)
        assertTrue(answers.single().startsWith("{\"result\":true,\"data\":{\"users\":[{\"id\":2,\"firstName\":\"Anna\""))
    }

    @Test
    fun requestUsersSplitsIdsIntoChunks() {
        signIn(1)
        answers.clear()
        // 901 ids: the first call holds 2 and 899 unknown ids, the second holds 1.
        bridge.requestUsers((listOf(2) + (1000 until 1899) + 1).toString(), handler)
        // Unknown ids are dropped, so only 2 and then 1 remain, in one answer that joins both
        // calls.
        assertEquals(listOf(2, 1), Regex("\"id\":(\\d+)").findAll(answers.single()).map { it.groupValues[1].toInt() }.toList())
    }

    @Test
    fun requestUsersErrors() {
        signIn(1)
        answers.clear()
        // Neither id gets a user back, so the bridge answers with "user list is empty" instead of
        // an empty list.
        bridge.requestUsers("[98,99]", handler)
        bridge.logout()
        // After logout the stub's manager finds no token and answers with error 5, whose message
        // becomes errorMessage.
        bridge.requestUsers("[1,2]", handler)
        assertEquals(listOf(
            "{\"result\":false,\"errorMessage\":\"user list is empty\"}",
            "{\"result\":false,\"errorMessage\":\"User authorization failed: no access_token passed.\"}"
        ), answers)
    }

    @Test
    fun executeCommandGivesRawBodyOrError() {
        signIn(1)
        val results = mutableListOf<String?>()
        val callback = object : VKApiCallback<String> {
            override fun success(result: String) { results.add(result) }
            override fun fail(error: Exception) { results.add(error.message) }
        }
        // The raw body keeps the server's key names, such as first_name; photo_100 is absent
        // because user 3 has none.
        VK.execute(VKExecuteCommand("users.get", linkedMapOf("user_ids" to "3", "fields" to "photo_100")), callback)
        // An unknown method reaches fail, and its message is what gets recorded.
        VK.execute(VKExecuteCommand("wall.get", linkedMapOf()), callback)
        assertEquals(listOf(
            "{\"response\":[{\"id\":3,\"first_name\":\"Ivan\",\"last_name\":\"Sokolov\"}]}",
            "Unknown method passed"
        ), results)
    }
}
