package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.leego.util.TangramViewMetrics

/** Refreshes the native home engine's metrics after the screen changed; the callback follows. */
class EngineRefreshTask(private val callback: Runnable?) : Runnable {
    override fun run() {
        refreshedWidth = TangramViewMetrics.screenWidth()
        callback?.run()
    }

    companion object {
        @JvmField
        @Volatile
        var refreshedWidth = 0
    }
}
