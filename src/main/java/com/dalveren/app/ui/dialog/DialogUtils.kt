package com.dalveren.app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalveren.materialdialogs.MaterialDialog

/** Shows the app's account and update dialogs; a string id of 0 leaves that text out. */
object DialogUtils {
    @JvmStatic
    fun showMessageDialog(
        activity: Activity, title: String, message: String?, @StringRes negative: Int, @StringRes positive: Int,
        callback: MaterialDialog.ButtonCallback, cancelable: Boolean
    ): Dialog = show(activity, 0, title, message, negative, positive, callback, cancelable)

    @JvmStatic
    fun showResourceDialog(
        activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes negative: Int,
        @StringRes positive: Int, callback: MaterialDialog.ButtonCallback, cancelable: Boolean
    ): Dialog = show(activity, 0, text(activity, title), text(activity, message), negative, positive, callback, cancelable)

    /** The update dialog: the icon, the title followed by the version, and the content. */
    @JvmStatic
    fun showUpdateDialog(
        activity: Activity, @DrawableRes icon: Int, @StringRes title: Int, version: String, @StringRes content: Int,
        @StringRes positive: Int, callback: MaterialDialog.ButtonCallback, cancelable: Boolean
    ): Dialog = showUpdateDialogWithCancel(activity, icon, title, version, content, positive, 0, callback, cancelable)

    @JvmStatic
    fun showUpdateDialogWithCancel(
        activity: Activity, @DrawableRes icon: Int, @StringRes title: Int, version: String, @StringRes content: Int,
        @StringRes positive: Int, @StringRes negative: Int, callback: MaterialDialog.ButtonCallback, cancelable: Boolean
    ): Dialog = show(
        activity, icon, activity.getString(title) + " " + version, text(activity, content), negative, positive,
        callback, cancelable
    )

    /** A dialog of string resources (0 leaves one out) that back does not close. */
    @JvmStatic
    fun showDialog(
        activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes negative: Int,
        @StringRes positive: Int, callback: MaterialDialog.ButtonCallback
    ): Dialog = show(activity, 0, text(activity, title), text(activity, message), negative, positive, callback, false)

    /** A web page's popup with its own texts; one that dismisses itself may be cancelled too. */
    @JvmStatic
    fun showPopupDialog(
        activity: Activity, title: String?, message: String?, okText: String?, cancelText: String?,
        autoDismiss: Boolean, callback: MaterialDialog.ButtonCallback
    ): Dialog = MaterialDialog(activity, 0, title, message, cancelText, okText, callback, autoDismiss).show().dialog

    /** A dialog of a message with two buttons, which back may close. */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context, @StringRes message: Int, @StringRes negative: Int, @StringRes positive: Int,
        callback: DialogCallback
    ): Dialog = show(context, 0, null, text(context, message), negative, positive, callback, true)

    private fun show(
        activity: Context, icon: Int, title: String?, message: String?, negative: Int, positive: Int,
        callback: MaterialDialog.ButtonCallback, cancelable: Boolean
    ): Dialog = MaterialDialog(
        activity, icon, title, message, text(activity, negative), text(activity, positive), callback, cancelable
    ).show().dialog

    private fun text(activity: Context, @StringRes id: Int): String? = if (id == 0) null else activity.getString(id)

    /** Told which of a dialog's two buttons was clicked: onPositiveButton, then onPositive. */
    abstract class DialogCallback : MaterialDialog.ButtonCallback() {
        abstract fun onPositive()

        abstract fun onNegative()

        open fun onPositiveButton(dialog: MaterialDialog?) = onPositive()

        open fun onNegativeButton(dialog: MaterialDialog?) = onNegative()

        override fun onPositive(dialog: MaterialDialog?) = onPositiveButton(dialog)

        override fun onNegative(dialog: MaterialDialog?) = onNegativeButton(dialog)
    }

    /** Told which of a dialog's two buttons was clicked. */
    abstract class ButtonListener {
        open fun onConfirmClicked() {}

        open fun onCancelClicked() {}
    }
}
