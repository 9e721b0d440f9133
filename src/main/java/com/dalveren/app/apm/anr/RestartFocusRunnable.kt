package com.dalveren.app.apm.anr

import android.app.Activity
import android.view.View

/** After a restart, gives the decor view focus back once it is laid out again. */
class RestartFocusRunnable(
    private val delayMs: Long,
    private val activity: Activity,
    private val decorView: View
) : Runnable {
    override fun run() {
        if (!activity.isFinishing && !decorView.hasFocus()) {
            decorView.requestFocus()
        }
    }
}
