/*
 * Fetches users' records through users.get with the photo_100 and photo_200 fields, joining the
 * ids into comma-separated chunks of at most VKExecuteCommand.CHUNK_LIMIT and making one call per
 * chunk. The parsed users of all calls are joined into one list, in chunk order and in each
 * answer's order.
 */
package com.vk.unity.commands

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKApiResponseParser
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.internal.ApiCommand
import com.vk.unity.models.VKUser
import org.json.JSONObject

class VKUsersCommand(
    private val uids: IntArray
) : ApiCommand<List<VKUser>>() {

    override fun onExecute(manager: VKApiManager): List<VKUser> {
        // No ids asks for the signed-in user; otherwise at most CHUNK_LIMIT ids go in one call.
        val chunks = if (uids.isEmpty()) listOf(null)
        else uids.asList().chunked(VKExecuteCommand.CHUNK_LIMIT).map { it.joinToString(",") }
        // If any chunk's call throws, onExecute throws too, and users from earlier chunks are not
        // returned.
        return chunks.flatMap { userIds ->
            val args = linkedMapOf("fields" to "photo_100,photo_200")
            if (userIds != null) args["user_ids"] = userIds
            manager.execute(
                VKMethodCall.Builder().method("users.get").args(args).version(
                    manager.config.version
                ).build(), ResponseApiParser()
            )
        }
    }

    private class ResponseApiParser : VKApiResponseParser<List<VKUser>> {
        override fun parse(response: String): List<VKUser> {
            val users = JSONObject(response).getJSONArray("response")
            // Users come back in the order of the answer's array, and a missing "response" array
            // throws a JSONException.
            return (0 until users.length()).map { VKUser.parse(users.getJSONObject(it)) }
        }
    }
}
