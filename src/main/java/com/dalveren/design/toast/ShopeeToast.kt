package com.dalveren.design.toast

import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication

/** A toast with the design system's icon; it waits in ToastQueueManager's queue until shown. */
class ShopeeToast(val message: String, val iconRes: Int) {
    fun show() {
        ToastQueueManager.getQueue().remove(this)
        Toast.makeText(ShopeeApplication.get(), message, Toast.LENGTH_SHORT).show()
    }
}
