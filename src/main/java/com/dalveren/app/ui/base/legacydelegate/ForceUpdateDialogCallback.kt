package com.dalveren.app.ui.base.legacydelegate

import android.content.Intent
import android.net.Uri
import com.dalveren.materialdialogs.MaterialDialog

/** The forced update: the button opens the app's page in the app store. */
class ForceUpdateDialogCallback(private val delegate: LegacyBaseActivityDelegate) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        openStorePage(dialog)
    }

    companion object {
        /** Opens the app's store page, where an app store answers it. */
        @JvmStatic
        fun openStorePage(dialog: MaterialDialog) {
            val context = dialog.dialog.context
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
