package com.dalveren.app.ui.dialog

import android.app.Activity
import androidx.annotation.StringRes
import com.dalveren.materialdialogs.MaterialDialog

/** Shows the app's standard dialogs; a string id of 0 leaves that text out. */
object DialogHelper {
    @JvmStatic
    fun showConfirmDialog(
        activity: Activity,
        @StringRes title: Int,
        @StringRes content: Int,
        @StringRes negative: Int,
        @StringRes positive: Int,
        callback: MaterialDialog.ButtonCallback
    ): MaterialDialog = MaterialDialog(
        activity, text(activity, title), text(activity, content), text(activity, negative),
        text(activity, positive), callback
    ).show()

    @JvmStatic
    fun showMessageDialog(
        activity: Activity,
        title: String,
        message: String,
        @StringRes negative: Int,
        @StringRes positive: Int,
        callback: MaterialDialog.ButtonCallback
    ): MaterialDialog = MaterialDialog(
        activity, title, message, text(activity, negative), text(activity, positive), callback
    ).show()

    private fun text(activity: Activity, @StringRes id: Int): String? = if (id == 0) null else activity.getString(id)
}
