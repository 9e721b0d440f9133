package com.dalveren.app.application.launch

import android.os.SystemClock
import android.view.ViewTreeObserver
import com.dalveren.app.apm.launch.HomepageLaunchInfo
import com.dalveren.app.ui.home.native_home.utils.NativeHomeLogger
import com.dalveren.luban.common.looper.LooperMonitor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the home window's draws while the app launches: the first draw is logged with its time
 * from process start, and the looper observer logs main-thread messages that run long in between.
 */
object LaunchDrawListener : ViewTreeObserver.OnDrawListener {
    @JvmField
    val looperRegistered = AtomicBoolean(false)

    @JvmField
    var firstDrawLogged = false

    @JvmField
    val looperObserver = object : LooperMonitor.Observer {
        private var start = 0L

        override fun onDispatchStart(message: String) {
            start = SystemClock.uptimeMillis()
        }

        override fun onDispatchEnd(message: String) {
            val duration = SystemClock.uptimeMillis() - start
            if (start > 0 && duration > 100) {
                NativeHomeLogger.log("[LaunchPhase] slow message ${duration}ms $message")
            }
        }
    }

    override fun onDraw() {
        if (!firstDrawLogged) {
            firstDrawLogged = true
            NativeHomeLogger.log(
                "[LaunchPhase] first draw, from_startup=${SystemClock.uptimeMillis() - HomepageLaunchInfo.startupTime}ms",
                NativeHomeLogger.LogType.LAUNCH_PROCESS
            )
        }
    }
}
