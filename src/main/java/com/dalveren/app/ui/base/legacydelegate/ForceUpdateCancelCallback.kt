package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.materialdialogs.MaterialDialog

/** The update that the user may put off: update opens the store page; later just closes. */
class ForceUpdateCancelCallback(private val delegate: LegacyBaseActivityDelegate) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        ForceUpdateDialogCallback.openStorePage(dialog)
    }
}
