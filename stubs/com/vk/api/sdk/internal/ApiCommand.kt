// Stand-in for the VK Android SDK's ApiCommand: a command that VK.execute runs with its API manager.
package com.vk.api.sdk.internal

import com.vk.api.sdk.VKApiManager

abstract class ApiCommand<T> {
    abstract fun onExecute(manager: VKApiManager): T
}
