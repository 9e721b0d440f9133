package com.dalveren.leego.packagemanager

/** Whether the package manager logs each download; off unless a debugging tool turns it on. */
object AssetDebugUtil {
    @JvmField
    var enable = false
}
