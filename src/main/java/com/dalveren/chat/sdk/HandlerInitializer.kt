/*
 * Makes the chat SDK's main-thread handler the first time ChatSdk.getMainHandler is called.
 */
package com.dalveren.chat.sdk

import android.os.Handler
import android.os.Looper

class HandlerInitializer : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
