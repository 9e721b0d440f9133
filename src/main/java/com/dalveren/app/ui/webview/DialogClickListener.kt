package com.dalveren.app.ui.webview

import android.app.Activity
import com.dalveren.materialdialogs.MaterialDialog

/** The page's leave popup: OK leaves the screen, cancel stays. */
class DialogClickListener(private val activity: Activity) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        activity.finish()
    }
}
