package com.dalveren.app.ui.auth2.signup.existeduser.v2relink

import android.app.Activity
import com.dalveren.app.ui.dialog.DialogUtils
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.tw.R

/** The relink dialog: confirm relinks the phone number, cancel keeps the account as it is. */
object RelinkDialogHelper {
    @JvmStatic
    fun show(activity: Activity, listener: DialogUtils.ButtonListener) {
        MaterialDialog(
            activity, 0, null, activity.getString(R.string.sp_relink_phone_message),
            activity.getString(R.string.sp_label_cancel), activity.getString(R.string.sp_label_ok),
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) = listener.onConfirmClicked()

                override fun onNegative(dialog: MaterialDialog) = listener.onCancelClicked()
            }, true
        ).show()
    }
}
