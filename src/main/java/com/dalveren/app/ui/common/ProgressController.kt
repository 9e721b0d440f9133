package com.dalveren.app.ui.common

import android.app.Activity
import android.app.ProgressDialog

/** Shows a screen's progress dialog with a message, one at a time. */
@Suppress("DEPRECATION")
class ProgressController(private val activity: Activity) {
    var dialog: ProgressDialog? = null
        private set

    fun show(message: String) {
        hide()
        if (!activity.isFinishing) {
            dialog = ProgressDialog.show(activity, null, message, true, false)
        }
    }

    /** Hides the progress that the tag's work showed; any progress for a null tag. */
    fun hideProgress(tag: Any?) {
        hide()
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
