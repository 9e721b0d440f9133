package com.dalveren.app.ui.webview

import android.app.Activity
import com.dalveren.materialdialogs.MaterialDialog

/** Closes the screen when its dialog's button is pressed. */
class FinishOnClickListener(private val activity: Activity) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        activity.finish()
    }
}
