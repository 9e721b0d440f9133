/*
 * Makes the chat SDK's worker handler, on a thread of its own, the first time ChatSdk asks for it.
 */
package com.dalveren.chat.sdk

import android.os.Handler
import android.os.HandlerThread

class WorkerInitializer : () -> Handler {
    override fun invoke(): Handler {
        val thread = HandlerThread("chat-sdk-worker")
        thread.start()
        return Handler(thread.looper)
    }
}
