package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReadableMap

/**
 * The short videos' React recycler: its pages are the items of its adapter, and the data source
 * that JavaScript gives goes to it through its batch executor, which applies the first one at once
 * and the later ones together, once they have settled.
 */
class SszLvReactRecyclerView(context: Context) : RecyclerView(context) {

    var batchExecutor: BatchExecutor? = BatchExecutor()

    /** The data source waiting to be applied; pending while the recycler waits for its first one. */
    inner class BatchExecutor {
        var data: ReadableMap? = null
        var isPending = true
        val handler = Handler(Looper.getMainLooper())
        val runnable = BatchRunnable()
    }

    /** Applies the latest data source: the adapter shows it afresh. */
    inner class BatchRunnable : Runnable {
        var isQueued = false

        override fun run() {
            isQueued = false
            adapter?.notifyDataSetChanged()
        }
    }
}
