package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.materialdialogs.MaterialDialog

/** The password changed elsewhere, so logging in again failed: OK signs the user out. */
class LoginFailDialogCallback(private val delegate: LegacyBaseActivityDelegate) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        ShopeeApplication.get().logout(true)
    }
}
