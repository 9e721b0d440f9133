package com.dalveren.app.ui.base.legacydelegate

import android.app.Activity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.Navigator2
import com.dalveren.materialdialogs.MaterialDialog

/** Too many devices use the account: OK signs this one out; learn more opens the help pages. */
class DeviceLimitDialogCallback(private val delegate: LegacyBaseActivityDelegate) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        ShopeeApplication.get().logout(true)
    }

    override fun onNegative(dialog: MaterialDialog) {
        (dialog.dialog.ownerActivity ?: dialog.dialog.context as? Activity)?.let { Navigator2(it).openHelpCenter(true) }
    }
}
