package com.dalveren.sz.sellersupport.chat.util

import android.view.View

/**
 * Runnable that re-enables a view.
 */
class ViewEnabler(private val view: View) : Runnable {
    /**
     * The view stays referenced until this runs.
     */
    override fun run() {
        view.isEnabled = true
    }
}
