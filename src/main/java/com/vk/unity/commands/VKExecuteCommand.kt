/*
 * Runs an arbitrary VK API method with the given string parameters and the manager's configured
 * API version. It returns the raw response body as a String instead of parsed objects.
 */
package com.vk.unity.commands

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKApiResponseParser
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.internal.ApiCommand

class VKExecuteCommand(
    private val method: String,
    private val params: LinkedHashMap<String, String>
) : ApiCommand<String>() {

    companion object {
        const val CHUNK_LIMIT = 900
    }

    override fun onExecute(manager: VKApiManager): String {
        return manager.execute(
            VKMethodCall.Builder().method(this.method).args(this.params).version(
                manager.config.version
            ).build(), ResponseApiParser()
        )
    }

    /**
     * Performs no parsing and hands back the response text unchanged.
     */
    private class ResponseApiParser : VKApiResponseParser<String> {
        override fun parse(response: String): String {
            return response
        }
    }
}
