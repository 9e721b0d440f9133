package com.dalveren.android.pluginchat.ui.dialog

import android.app.AlertDialog
import android.content.Context

/** The chat plug-in's dialogs. */
object DialogHelper {

    /** What a confirm dialog tells of the button chosen. */
    interface ConfirmListener {
        fun onPositive()

        fun onNegative()
    }

    @JvmStatic
    fun showConfirmDialog(context: Context, message: String, negative: String, positive: String, listener: ConfirmListener) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setNegativeButton(negative) { _, _ -> listener.onNegative() }
            .setPositiveButton(positive) { _, _ -> listener.onPositive() }
            .show()
    }
}
