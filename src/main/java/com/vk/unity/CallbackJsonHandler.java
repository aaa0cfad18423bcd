/*
 * Declares a single-method callback that receives one result passed as a string.
 */
package com.vk.unity;

public interface CallbackJsonHandler {
    void onHandleResult(String result);
}
