/*
 * Walks from the application manager to the current React context's JavaScript context holder,
 * reads the runtime handle and queues a NavigationGcTask with that handle on the JS queue thread.
 */
package com.dalveren.app.react

object HermesRuntimeGcAction : () -> Unit {
    override fun invoke() {
        val manager = ReactApplicationManager.getInstance()
        val reactInstanceManager = manager?.component?.reactInstanceManager
        val reactContext = reactInstanceManager?.currentReactContext
        val jsContextHolder = reactContext?.javaScriptContextHolder
        // If any link in the chain is null, for instance before a React context exists, nothing is
        // queued.
        if (reactContext != null && jsContextHolder != null) {
            val runtimeHandle = jsContextHolder.get()
            reactContext.runOnJSQueueThread(NavigationGcTask(runtimeHandle))
        }
    }
}
