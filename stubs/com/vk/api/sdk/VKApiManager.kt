// Stand-in for the VK Android SDK's API manager and the types its calls use. VK's API server can't be
// had, so execute() makes the body that the server would send for the call itself: users.get answers
// with the users of a data file (stubs/users.json, or the file that the system property vk.users names).
package com.vk.api.sdk

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class VKApiConfig(val version: String)

interface VKApiResponseParser<T> {
    fun parse(response: String): T
}

interface VKApiCallback<T> {
    fun success(result: T)
    fun fail(error: Exception)
}

class VKMethodCall(val method: String, val args: Map<String, String>, val version: String) {
    class Builder {
        private var method = ""
        private var args: Map<String, String> = emptyMap()
        private var version = ""

        fun method(method: String) = apply { this.method = method }
        fun args(args: Map<String, String>) = apply { this.args = args }
        fun version(version: String) = apply { this.version = version }
        fun build() = VKMethodCall(method, args, version)
    }
}

class VKApiManager(val config: VKApiConfig) {

    fun <T> execute(call: VKMethodCall, parser: VKApiResponseParser<T>): T {
        val body = answer(call)
        // An error body is thrown as a plain Exception carrying only error_msg, dropping
        // error_code, unlike the VK SDK, which throws a VKApiExecutionException that keeps the
        // code.
        JSONObject(body).optJSONObject("error")?.let { throw Exception(it.getString("error_msg")) }
        return parser.parse(body)
    }

    private fun answer(call: VKMethodCall): String {
        val me = VK.token ?: return error(5, "User authorization failed: no access_token passed.")
        if (call.method != "users.get") return error(3, "Unknown method passed")
        val ids = call.args["user_ids"]?.split(",")?.map { it.trim() } ?: listOf(me.userId.toString())
        val fields = call.args["fields"].orEmpty().split(",").map { it.trim() }
        val data = JSONArray(File(System.getProperty("vk.users", "stubs/users.json")).readText())
        val held = (0 until data.length()).map { data.getJSONObject(it) }.associateBy { it.getString("id") }
        val users = JSONArray()
        for (user in ids.mapNotNull { held[it] }) {
            val answer = JSONObject().put("id", user.getInt("id"))
                .put("first_name", user.getString("first_name")).put("last_name", user.getString("last_name"))
            for (photo in listOf("photo_100", "photo_200")) {
                if (photo in fields && user.has(photo)) answer.put(photo, user.getString(photo))
            }
            users.put(answer)
        }
        return JSONObject().put("response", users).toString()
    }

    private fun error(code: Int, message: String): String =
        JSONObject().put("error", JSONObject().put("error_code", code).put("error_msg", message)).toString()
}
