/* Makes the monitor of a list's rows: it logs the rows that take long (over 16 ms) to make or bind. */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils.monitoringtools

import android.os.SystemClock
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.monitoringtools.recyclerview.monitor.base.RecyclerMonitor

object RecyclerMonitorManager {

    @JvmStatic
    fun createMonitor(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>): RecyclerMonitor = object : RecyclerMonitor {
        private var start = 0L

        override fun beforeCreate(viewType: Int) {
            start = SystemClock.elapsedRealtime()
        }

        override fun afterCreate(holder: RecyclerView.ViewHolder, viewType: Int) = report("create", viewType)

        override fun beforeBind(holder: RecyclerView.ViewHolder, position: Int) {
            start = SystemClock.elapsedRealtime()
        }

        override fun afterBind(holder: RecyclerView.ViewHolder, position: Int) = report("bind", position)

        private fun report(step: String, which: Int) {
            val took = SystemClock.elapsedRealtime() - start
            if (took > 16) {
                Log.d("RecyclerMonitor", "$step $which took $took ms")
            }
        }
    }
}
