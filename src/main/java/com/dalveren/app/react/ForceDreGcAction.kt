/*
 * Logs the request, then forces a garbage collection on the engine's JavaScript context, found
 * through its identify value.
 */
package com.dalveren.app.react

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.js.core.engine.jsc.jni.JavaScriptRuntime

class ForceDreGcAction(val engine: DREEngine) : () -> Unit {
    override fun invoke() {
        AppLogger.log("PageNavigationGCHandler", "forceDREGC: run")
        // With no JavaScript context on the engine, only the log line is written.
        engine.jsContext?.let {
            JavaScriptRuntime.forceGc(it.identify)
        }
    }
}
