/*
 * Runs on foreground with mix tab 2 on. It turns any pending push data into a FutureTask and runs
 * it on a PushDataSource executor.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.luckyvideo.common.utils.ThreadPoolFactory
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.source.push.PushDataCallable
import com.dalveren.sz.luckyvideo.mixtab2.impl.data.source.push.PushDataSource
import java.util.concurrent.FutureTask

internal object PushPreloadTask : () -> Unit {
    override fun invoke() {
        val wrapper =
            PushDataSource.pendingPushData
        if (wrapper != null) {
            val pushFutureTask =
                FutureTask(PushDataCallable(wrapper))
            // The future is stored before it starts, and the pending data is cleared afterwards,
            // so a later call finds nothing pending and sends the data once.
            PushDataSource.pushFutureTask = pushFutureTask
            ThreadPoolFactory.newExecutor("PushDataSource").execute(pushFutureTask)
            PushDataSource.pendingPushData = null
        }
    }
}
