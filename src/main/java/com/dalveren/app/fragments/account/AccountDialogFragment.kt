package com.dalveren.app.fragments.account

import android.app.Activity
import android.app.Dialog
import androidx.annotation.StringRes
import com.dalveren.app.data.store.ContextStore
import com.dalveren.app.data.store.SettingsStore
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.Navigator2
import com.dalveren.app.util.UiEventBus
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.tw.R
import com.ixtefen.android.appkit.eventbus.EventHandler

/**
 * The account dialogs of a fragment's screen: while the fragment is in front (BaseFragment
 * registers the listeners on resume and drops them on pause), each account event shows its
 * dialog, one at a time. A ban, a deleted account or a login elsewhere offers to log out; a
 * version too old to use sends the user to the app store; the others only tell what happened.
 */
class AccountDialogFragment(
    @JvmField val activity: Activity,
    @JvmField val eventBus: EventBus,
    @JvmField val uiEventBus: UiEventBus,
    @JvmField val user: UserInfo,
    @JvmField val navigator: Navigator2,
    @JvmField val loginStore: ContextStore,
    @JvmField val progress: ProgressController,
    @JvmField val biTrackerV3: BiTrackerV3
) {
    /** The dialog on screen, if any. */
    var dialog: Dialog? = null

    val loginFailListener = EventHandler { show(R.string.sp_account_login_failed, ReturnDialogCallback(this), false) }
    val userBanListener = EventHandler { show(R.string.sp_account_banned, LogoutDialogCallback(this), true) }
    val userDeleteListener = EventHandler { show(R.string.sp_account_deleted, LogoutDialogCallback(this), true) }
    val minVersionListener = EventHandler { show(R.string.sp_account_force_upgrade, ForceUpgradeDialogCallback(this), true) }
    val newLoginListener = EventHandler { show(R.string.sp_account_new_login, LogoutDialogCallback(this), true) }
    val switchAccountListener = EventHandler { show(R.string.sp_account_switched, ReturnDialogCallback(this), false) }
    val tobLoginErrorListener = EventHandler { show(R.string.sp_page_access_denied_tob_account, ReturnDialogCallback(this), false) }
    val biometricDisabledListener = EventHandler { show(R.string.sp_account_biometric_disabled, ReturnDialogCallback(this), false) }
    val promotionVoucherListener = EventHandler { show(R.string.sp_account_promotion_voucher, ReturnDialogCallback(this), false) }

    private fun show(@StringRes message: Int, callback: MaterialDialog.DialogCallback, withNegative: Boolean) {
        if (activity.isFinishing || dialog?.isShowing == true) {
            return
        }
        val shown = MaterialDialog(
            activity, null, activity.getString(message),
            if (withNegative) activity.getString(R.string.sp_label_logout) else null,
            activity.getString(R.string.sp_label_ok), callback
        ).show()
        dialog = shown.dialog
    }

    /** Closes the given dialog, or the one on screen when it is null. */
    fun closeDialog(materialDialog: MaterialDialog?) {
        (materialDialog?.dialog ?: dialog)?.dismiss()
        dialog = null
    }

    /** Signs the user out: the app keeps no user from now on. */
    fun logout() {
        closeDialog(null)
        SettingsStore(activity).setUser(UserInfo(0, ""))
    }
}
