package com.dalveren.shopeetracker.interfaces

object RunnableWrapper {
    @JvmStatic
    fun wrap(runnable: Runnable): Runnable = RunnableFactory.create(runnable)
}
