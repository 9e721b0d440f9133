package com.dalveren.app.asm.anr.launch

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.app.application.shopeetask.ShopeeTaskManager

/**
 * Runs the start-up tasks that wait until the entry screen hands over to the next activity, on the
 * launch thread when ThreadPoolHolder offers one, otherwise inline.
 */
class LaunchTaskScheduler private constructor() {

    companion object {
        @JvmField
        val instance = LaunchTaskScheduler()

        @JvmField
        var perfEntry: IAFz3z? = null

        @JvmStatic
        fun runTask() {
            ShopeeTaskManager.instance.runDelayedTasks()
        }
    }
}
