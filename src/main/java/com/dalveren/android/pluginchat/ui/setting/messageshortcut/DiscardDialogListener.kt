package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import com.dalveren.android.pluginchat.ui.dialog.DialogHelper

/** Leaves the shortcut's editor without saving when the user chooses to discard the edit. */
class DiscardDialogListener(private val editDelegate: MessageShortcutsEditDelegate) : DialogHelper.ConfirmListener {

    override fun onPositive() {
        editDelegate.activity.setResult(MessageShortcutsEditActivity.RESULT_CANCELED)
        editDelegate.activity.finish()
    }

    override fun onNegative() {
    }
}
