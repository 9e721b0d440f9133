package com.dalveren.app.ui.home

import android.content.DialogInterface

/** When the converted-number dialog closes, home shows its action bar state again. */
class ConvertedNumberDismissListener(private val activity: HomeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.refreshActionBar()
    }
}
