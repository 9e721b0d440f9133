/*
 * A stateless singleton that logs and then requests a JVM collection through System.gc.
 */
package com.dalveren.app.react

import com.ixtefen.android.appkit.logging.AppLogger

object ForceJavaGcAction : () -> Unit {
    override fun invoke() {
        AppLogger.log("PageNavigationGCHandler", "forceJavaGC: run")
        System.gc()
    }
}
