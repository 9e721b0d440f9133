package com.dalveren.design.toast

import java.util.concurrent.ConcurrentLinkedQueue

/** The toasts waiting to be shown, one after the other. */
object ToastQueueManager {
    private val queue = ConcurrentLinkedQueue<ShopeeToast>()

    @JvmStatic
    fun getQueue(): ConcurrentLinkedQueue<ShopeeToast> = queue
}
