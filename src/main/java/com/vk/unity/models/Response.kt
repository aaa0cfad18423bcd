/*
 * Wraps an outcome: a success flag with data, or a failure carrying an error message.
 */
package com.vk.unity.models

class Response<T>(
    val result: Boolean,
    val errorMessage: String?,
    val data: T?
) {
    companion object {
        fun <T> fromResponse(data: T) = Response<T>(true, null, data)
        fun fromError(errorMessage: String?) = Response<String>(false, errorMessage, null)
    }
}
