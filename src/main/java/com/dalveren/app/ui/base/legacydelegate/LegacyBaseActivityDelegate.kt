/*
 * Serves as a shared lifecycle delegate for legacy activities. It forwards each lifecycle callback
 * to the application's lifecycle dispatcher. While the activity is resumed, it listens on the
 * global event bus for login failures, bans, deletions, version problems, new logins and account
 * switches, and answers each with a dialog, navigation or logout. A kill-signal handler stays
 * registered on a separate UI bus from create to destroy, so a broadcast can finish the activity.
 * All dialogs share one `dialog` field, and the handlers skip showing another while that dialog is
 * showing or the activity is finishing; onCreate must run first because it sets the activity every
 * other member reads.
 */
package com.dalveren.app.ui.base.legacydelegate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.manager.ActivityTracker
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.hometab.HomeTabRoute
import com.dalveren.app.manager.AppStateManager
import com.dalveren.app.network.NetworkConnector
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.react.ReactApplicationManager
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.ui.auth.login.NewLoginEvent
import com.dalveren.app.ui.auth2.delink.PhoneDelinkFlowManager
import com.dalveren.app.ui.auth2.flow.LoginFlowHolder
import com.dalveren.app.ui.auth2.landing.LandingDelinkManager
import com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome.NewHomeHelper
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.ui.dialog.DialogUtils
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.app.util.LocaleContextUtils
import com.dalveren.app.util.Navigator2
import com.dalveren.app.util.tracker.TrackerManager
import com.dalveren.app.util.tracker.userengine.ex.AccountErrorEvent
import com.dalveren.commonbase.ActivityDelegate
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.tw.R

class LegacyBaseActivityDelegate : ActivityDelegate {
    /**
     * Assigned only in onCreate; any handler or lifecycle method that reads it before onCreate
     * throws because the lateinit property is still uninitialized.
     */
    private lateinit var activity: Activity
    /**
     * Single slot holding the last dialog shown by any handler; the `isShowing` checks against it
     * keep a second dialog from stacking on top of the first.
     */
    private var dialog: Dialog? = null
    /**
     * Activity helpers
     */
    private val commonDialogHelper by lazy { ProgressController(activity) }
    /**
     * Lazy so the helper is built on first use, after onCreate has set the activity it captures.
     */
    private val activityHelper by lazy { Navigator2(activity) }

    /**
     * Others
     */
    private val lifecycleManager by lazy { ShopeeApplication.get().component.lifecycleDispatcher()}
    private val eventBus by lazy { ShopeeApplication.get().component.eventBus() }
    /**
     * Separate from eventBus: its one registration lasts from onCreate to onDestroy, while
     * eventBus handlers exist only between onResume and onPause.
     */
    private val killSignalBus by lazy { ShopeeApplication.get().component.uiEventBus() }
    private val dataStore by lazy { ShopeeApplication.get().component.contextStore()}
    private val userInfo by lazy { ShopeeApplication.get().component.userInfo()}

    /**
     * The payload is cast to ResponseCommonData, so an event carrying any other type throws
     * ClassCastException here.
     */
    private val loginFailHandler = EventHandler { messageEventData ->
        handleResponseError((messageEventData.data as ResponseCommonData).responseCommon)
    }


    /**
     * Passes a null redirect URL, so the dialog's negative button falls back to the help center.
     */
    private val userBanHandler = EventHandler { messageEventData ->
        showBanDialog((messageEventData.data as Notification).txt_msg, null)
    }

    /**
     * The same instance is bound to USER_DELETE and FACEBOOK_LOGIN_REGISTER in onResume, so either
     * event shows the delete dialog.
     */
    private val userDeleteHandler = EventHandler {
        showDeleteUserDialog()
    }

    private val switchAccountHandler = EventHandler { messageEventData ->
        TrackerManager.instance.loginTracker()
            .log("LegacyBaseActivityDelegateImpl#onEvent | NEW_SWITCH_ACCOUNT")
        onSwitchAccountSuccess()
    }

    private val newLoginHandler = EventHandler { messageEventData ->
        TrackerManager.instance.loginTracker().log("LegacyBaseActivityDelegateImpl#onNewLogin | isPhoneDelinkFlowRunning = ${PhoneDelinkFlowManager.isPhoneDelinkFlowRunning}")
        val data = messageEventData.data
        if (data is NewLoginEvent && !data.skipNavigation) {
            // The cached value is read and then cleared, so it is used at most once: a value "x"
            // gives goHomeWithDeeplink("x", route), and the next login sees null and calls
            // goHome(route).
            val deeplinkScheme = ReactApplicationManager.cachedVersion
            ReactApplicationManager.cachedVersion = null
            // Login type 6 opens home without a tab route
            val route =
                    if (data.type != 6)
                        HomeTabRoute.PATH
                    else null
            if (!android.text.TextUtils.isEmpty(deeplinkScheme)) {
                activityHelper.goHomeWithDeeplink(deeplinkScheme, route)
            } else {
                activityHelper.goHome(route)
            }
        }
        // Runs whatever the payload is, including when it is not a NewLoginEvent or when
        // skipNavigation is true.
        if (LoginFlowHolder.hasPendingFlow) {
            LoginFlowHolder.pendingFlow.finish()
        }
    }

    private val tobLoginErrorHandler = EventHandler { messageEventData ->
        if (!this@LegacyBaseActivityDelegate.activity.isFinishing && (dialog == null || !dialog!!.isShowing)) {
            val errorResponse = messageEventData.data as ResponseCommon
            val stringRes: Int
            val message: String?

            when (errorResponse.errcode) {
                // Codes 11, 7 and 4 share the session-expired text; any code not listed, for
                // example 5, logs out at once with no dialog.
                11,
                7,
                4 -> {
                    stringRes = R.string.sp_tob_account_session_expired
                }
                36 -> {
                    stringRes = R.string.sp_tob_account_attr_changed
                }
                9 -> {
                    stringRes = R.string.sp_tob_account_banned
                }
                13 -> {
                    stringRes = R.string.sp_tob_account_deleted
                }
                20 -> {
                    stringRes = R.string.sp_system_error
                }
                else -> {
                    forceLogout()
                    return@EventHandler
                }
            }

            // A non-empty server message wins; a null or empty one falls back to the string picked
            // above, e.g. errcode 9 with an empty message shows sp_tob_account_banned.
            message = if (!android.text.TextUtils.isEmpty(errorResponse.err_message)) errorResponse.err_message else ResourceUtils.getString(stringRes)

            // Kept in the shared slot so that later events of any kind are suppressed while this
            // dialog is up.
            dialog =
                    DialogUtils.showMessageDialog(
                            this@LegacyBaseActivityDelegate.activity,
                            "",
                            message,
                            R.string.sp_tob_contact_us,
                            R.string.sp_label_ok,
                            object : MaterialDialog.ButtonCallback() {
                                override fun onPositive(dialog: MaterialDialog) {
                                    // Calls logout directly, so unlike forceLogout it neither
                                    // clears the pending redirect nor hides the progress
                                    // indicator.
                                    ShopeeApplication.get().logout(true)
                                }

                                override fun onNegative(dialog: MaterialDialog) {
                                    activityHelper.openCustomerService(true)
                                }
                            }, false)
        }
    }

    /**
     * Finishes whatever activity this delegate was given in onCreate whenever ACTIVITY_KILL_SIGNAL
     * is posted.
     */
    private val activityKillHandler = EventHandler { activity.finish() }

    private val minVersionHandler = EventHandler { messageEventData ->
        (messageEventData.data as Boolean?)?.apply {
            if (this@LegacyBaseActivityDelegate.activity.isFinishing || dialog?.isShowing == true) {
                return@EventHandler
            }
            // Prefixes the version name, so a name of 2.0 is displayed as V2.0.
            val version = "V" + AppManagerHelper.getVersionName()
            // True shows the update dialog without a cancel button; false shows the variant that
            // adds the negative button and its cancel callback.
            if (this) {
                dialog = DialogUtils.showUpdateDialog(
                        this@LegacyBaseActivityDelegate.activity,
                        2131232305,
                        R.string.sp_dialog_force_update_title, version,
                        R.string.sp_dialog_force_update_content,
                        R.string.sp_dialog_force_update_positive_button,
                        ForceUpdateDialogCallback(this@LegacyBaseActivityDelegate), false)
            } else {
                dialog = DialogUtils.showUpdateDialogWithCancel(
                        this@LegacyBaseActivityDelegate.activity,
                        2131232305,
                        R.string.sp_dialog_force_update_title, version,
                        R.string.sp_dialog_force_update_content, R.string.sp_dialog_force_update_positive_button,
                        R.string.sp_dialog_force_update_negative_button,
                        ForceUpdateCancelCallback(this@LegacyBaseActivityDelegate), true)
            }
        }
    }

    /**
     * Wraps the context with the stored locale only on API 24 or newer and only once the
     * application is initialized; otherwise it returns null.
     */
    override fun attachBaseContext(context: Context): Context? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ShopeeApplication.isInitialized()) {
            val applicationComponent = ShopeeApplication.get().component
            val localeStore = applicationComponent.localeStore
            return LocaleContextUtils.wrap(context, localeStore.locale)
        } else {
            null
        }
    }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        this.activity = activity
        val intent = activity.intent
        val action = intent.action
        // An activity started from the launcher intent that is not the task root is finished
        // immediately. The early return also skips the kill-signal registration and
        // onActivityCreated for that instance.
        if (!activity.isTaskRoot && intent.hasCategory(
                        Intent.CATEGORY_LAUNCHER) && action != null && action ==
                Intent.ACTION_MAIN) {
            activity.finish()
            return
        }
        killSignalBus.register("ACTIVITY_KILL_SIGNAL", activityKillHandler)
        lifecycleManager.onActivityCreated(activity)
    }

    /**
     * All three branches hide the progress indicator and restart to home. Either delink flow adds
     * the "me" tab and the delink success message, while a plain switch passes neither.
     */
    private fun onSwitchAccountSuccess() {
        TrackerManager.instance.loginTracker()
            .log("LegacyBaseActivityDelegateImpl#onSwitchAccountSuccess | isPhoneDelinkFlowRunning = ${PhoneDelinkFlowManager.isPhoneDelinkFlowRunning}")
        // The phone delink flag is checked first, but both delink branches produce the same
        // restart, so their order does not change the result.
        if (PhoneDelinkFlowManager.isPhoneDelinkFlowRunning) {
            commonDialogHelper.hideProgress(null)
            ShopeeApplication.restartToHome(false, "me",
                    ResourceUtils.getString(R.string.sp_label_delink_login_success),
                    NewHomeHelper.homeParams())
        } else if (LandingDelinkManager.isDelinkFlowRunning) {
            commonDialogHelper.hideProgress(null)
            ShopeeApplication.restartToHome(false, "me",
                    ResourceUtils.getString(R.string.sp_label_delink_login_success),
                    NewHomeHelper.homeParams())
        } else {
            commonDialogHelper.hideProgress(null)
            ShopeeApplication.restartToHome(false, null, null, NewHomeHelper.homeParams())
        }
    }

    private fun handleResponseError(errorResponse: ResponseCommon?) {
        // A null response, which is the usual value from onResume when nothing is pending, returns
        // without doing anything.
        errorResponse ?: return
        // Code -100 does not touch the UI and only asks the network connector to reconnect.
        when (errorResponse.errcode) {
            // Codes 11 and 36 show the auto-login-failed dialog, and only when the activity is
            // alive and no dialog is showing.
            11, 36 -> {
                if (!activity.isFinishing && (dialog == null || dialog?.isShowing == false)) {
                    dialog = DialogUtils.showResourceDialog(
                            activity,
                            0,
                            R.string.sp_password_change_auto_login_failed_popup,
                            0,
                            R.string.sp_label_ok,
                            LoginFailDialogCallback(this@LegacyBaseActivityDelegate), false)
                }
            }
            -100 -> NetworkConnector.getInstance().reconnect(true)
            // Code 10 is consumed deliberately with no action, so it neither logs out nor shows a
            // dialog.
            10 ->
                //no op
                {
                }

            // The ban is tracked before the dialog, so it is recorded even when showBanDialog
            // returns early because another dialog is up.
            9 -> {
                TrackerManager.instance.userEngineTracker().track(AccountErrorEvent(userInfo.getUserId(), errorResponse.errcode, errorResponse.err_message))
                showBanDialog(errorResponse.err_message, errorResponse.redirect_url)
            }
            13 -> {
                TrackerManager.instance.userEngineTracker().track(AccountErrorEvent(userInfo.getUserId(), errorResponse.errcode, errorResponse.err_message))
                showDeleteUserDialog()
            }
            // Code 25 shows the server message, or the device-limit string when that message is
            // null or empty.
            25 -> {
                val msg = errorResponse.err_message
                if (!activity.isFinishing && (dialog == null || dialog?.isShowing == false)) {
                    dialog = DialogUtils.showMessageDialog(
                            activity,
                            "",
                            if (TextUtils.isEmpty(msg)) ResourceUtils.getString(
                                    R.string.sp_login_device_limit) else msg,
                            R.string.sp_label_learn_more,
                            R.string.sp_label_ok,
                            DeviceLimitDialogCallback(this@LegacyBaseActivityDelegate), false)
                }
            }
            // Codes 4 and 7 take the same track-then-logout path as the else branch.
            4, 7 -> handleUserError(errorResponse)
            // Any other error code also logs the user out
            else -> handleUserError(errorResponse)
        }
    }

    /**
     * The pending redirect is cleared before logging out, so a later onResume does not replay the
     * stale error through handleResponseError.
     */
    private fun forceLogout() {
        clearPendingRedirect()
        commonDialogHelper.hideProgress(null)
        ShopeeApplication.get().logout(true)
    }

    private fun handleUserError(errorResponse: ResponseCommon) {
        TrackerManager.instance.userEngineTracker().track(AccountErrorEvent(userInfo.getUserId(), errorResponse.errcode, errorResponse.err_message))
        forceLogout()
    }

    /**
     * Method to show the dialog when the user has been banned
     */
    private fun showBanDialog(description: String?, redirectUrl: String?) {
        // Does nothing while the activity is finishing or another dialog is showing, so a second
        // ban event cannot stack a dialog.
        if (activity.isFinishing || dialog?.isShowing == true) {
            return
        }
        dialog = DialogUtils.showMessageDialog(
                activity,
                "",
                if (TextUtils.isEmpty(description)) ResourceUtils.getString(
                        R.string.sp_ban_user_popup_msg_comply_with_policies) else description,
                R.string.sp_label_learn_more,
                R.string.sp_label_ok,
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        forceLogout()
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        clearPendingRedirect()
                        // A non-null, non-empty URL from the server is opened; otherwise the help
                        // center opens. The pending redirect is cleared first in both cases.
                        if (redirectUrl != null && redirectUrl.isNotEmpty()) {
                            activityHelper.openUrl(redirectUrl)
                        } else {
                            activityHelper.openHelpCenter(true)
                        }
                    }
                }, false)

    }

    /**
     * Method to show the dialog when the user has been deleted
     */
    private fun showDeleteUserDialog() {
        if (activity.isFinishing || dialog?.isShowing == true) {
            return
        }
        // Both buttons log out, so a user whose account was deleted cannot leave this dialog
        // through its buttons without being logged out.
        dialog = DialogUtils.showResourceDialog(activity, 0, R.string.sp_delete_user_popup_msg, 0,
                R.string.sp_label_ok,
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        forceLogout()
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        forceLogout()
                    }
                }, false)
    }

    private fun clearPendingRedirect() {
        // Clears the in-memory redirect and its stored copy under REDIRECT_KEY together, and only
        // when the in-memory value is set.
        if (AppStateManager.pendingRedirect != null) {
            AppStateManager.pendingRedirect = null
            dataStore.clearRedirect(ProxyActivity.REDIRECT_KEY)
        }
    }

    /**
     * Mirrors onCreate by removing the kill handler and reporting the destruction to the lifecycle
     * dispatcher.
     */
    override fun onDestroy() {
        killSignalBus.unregister("ACTIVITY_KILL_SIGNAL", activityKillHandler)
        lifecycleManager.onActivityDestroyed(activity)
    }

    override fun onPause() {
        // Unregisters the same eight name and handler pairs that onResume registers, so only the
        // resumed activity reacts to these events.
        eventBus.unregister("LOGIN_FAIL", loginFailHandler)
        eventBus.unregister("USER_BAN", userBanHandler)
        eventBus.unregister("USER_DELETE", userDeleteHandler)
        eventBus.unregister("MIN_VERSION_PROBLEM", minVersionHandler)
        eventBus.unregister("FACEBOOK_LOGIN_REGISTER", userDeleteHandler)
        eventBus.unregister("NEW_LOGIN", newLoginHandler)
        eventBus.unregister("NEW_SWITCH_ACCOUNT", switchAccountHandler)
        eventBus.unregister("TOB_LOGIN_ERROR", tobLoginErrorHandler)
        lifecycleManager.onActivityPaused(activity)
        // Clears the tracked current activity, and onResume sets it again.
        ActivityTracker.instance.setCurrentActivity(null)
    }

    override fun onStart() {
        lifecycleManager.onActivityStarted(activity)
    }

    override fun onStop() {
        lifecycleManager.onActivityStopped(activity)
    }

    override fun onResume() {
        lifecycleManager.onActivityResumed(activity)
        ActivityTracker.instance.setCurrentActivity(activity)
        // Runs before the handlers are registered, so any event it causes synchronously is not
        // seen by this delegate.
        ShopeeApplication.get().checkAppState()
        // Replays a stored error response when the activity resumes; for example, a pending
        // errcode 9 opens the ban dialog.
        handleResponseError(AppStateManager.pendingRedirect)

        eventBus.register("LOGIN_FAIL", loginFailHandler)
        eventBus.register("USER_BAN", userBanHandler)
        eventBus.register("USER_DELETE", userDeleteHandler)
        eventBus.register("MIN_VERSION_PROBLEM", minVersionHandler)
        eventBus.register("FACEBOOK_LOGIN_REGISTER", userDeleteHandler)
        eventBus.register("NEW_LOGIN", newLoginHandler)
        eventBus.register("NEW_SWITCH_ACCOUNT", switchAccountHandler)
        eventBus.register("TOB_LOGIN_ERROR", tobLoginErrorHandler)
    }
}
