/*
 * Logs the request, then asks Hermes instrumentation to force a garbage collection on the runtime
 * named by the stored handle.
 */
package com.dalveren.app.react

import com.facebook.hermes.instrumentation.HermesRuntimeInstrumentation
import com.ixtefen.android.appkit.logging.AppLogger

class ForceHermesGcAction(val runtimeHandle: Long) : () -> Unit {
    override fun invoke() {
        AppLogger.log("PageNavigationGCHandler", "forceRNGC: run")
        HermesRuntimeInstrumentation.forceHermesGC(this.runtimeHandle)
    }
}
