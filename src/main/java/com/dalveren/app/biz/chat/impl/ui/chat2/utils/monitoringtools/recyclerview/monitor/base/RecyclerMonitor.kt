/* Watches a recycler view's rows being made and bound (each step's start and end). */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils.monitoringtools.recyclerview.monitor.base

import androidx.recyclerview.widget.RecyclerView

interface RecyclerMonitor {
    fun beforeCreate(viewType: Int)
    fun afterCreate(holder: RecyclerView.ViewHolder, viewType: Int)
    fun beforeBind(holder: RecyclerView.ViewHolder, position: Int)
    fun afterBind(holder: RecyclerView.ViewHolder, position: Int)
}

/** The monitor of a list that is not watched. */
object EmptyRecyclerMonitor : RecyclerMonitor {
    override fun beforeCreate(viewType: Int) {}
    override fun afterCreate(holder: RecyclerView.ViewHolder, viewType: Int) {}
    override fun beforeBind(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun afterBind(holder: RecyclerView.ViewHolder, position: Int) {}
}
