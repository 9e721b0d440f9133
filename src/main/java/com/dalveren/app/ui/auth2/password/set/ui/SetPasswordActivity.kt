/*
 * Hosts the set-password screen inside the login Dagger scope. setupLoginComponent must run first,
 * because getComponent reads the lateinit component. initContent takes the active flow from
 * FlowManager and builds a SetPasswordView_ for it. It finishes when there is no flow, and reports
 * and finishes when the flow has the wrong type. Help and back presses are tracked through the
 * view's tracking session, and the relink dialog routes the user by whether a phone token is
 * stored in RelinkData.
 */
package com.dalveren.app.ui.auth2.password.set.ui

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.auth.login.DaggerLoginComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthScreen
import com.dalveren.app.ui.auth2.flow.base.FlowManager
import com.dalveren.app.ui.auth2.password.set.SetPasswordBaseActivity
import com.dalveren.app.ui.auth2.password.set.SetPasswordFlow
import com.dalveren.app.ui.auth2.signup.existeduser.v2relink.RelinkData
import com.dalveren.app.ui.auth2.signup.existeduser.v2relink.RelinkDialogHelper
import com.dalveren.app.ui.auth2.signup.existeduser.v2relink.RelinkDialogHost
import com.dalveren.app.ui.auth2.signup.existeduser.v2relink.RelinkTrackingSession
import com.dalveren.app.ui.auth2.tracking.AuthScreens
import com.dalveren.app.ui.auth2.tracking.TrackingEvent
import com.dalveren.app.ui.dialog.DialogUtils
import com.dalveren.app.util.ActivityNavigationUtil
import com.dalveren.app.util.ComponentHost
import com.dalveren.plugins.accountfacade.helpcenter.HelpCenterType
import com.dalveren.tw.R

open class SetPasswordActivity : SetPasswordBaseActivity(), ComponentHost, AuthScreen,
    RelinkDialogHost {

    /**
     * Builds the component with an ActivityModule bound to this activity, then injects this
     * activity.
     */
    public override fun setupLoginComponent(appUserComponent: AppUserComponent) {
        loginComponent = DaggerLoginComponent.builder()
            .appUserComponent(appUserComponent)
            .activityModule(ActivityModule(this))
            .build()
        loginComponent.inject(this)
    }

    lateinit var loginComponent: LoginComponent

    @JvmField
    var overrideTitle: String? = null

    @JvmField
    var fromSource: String? = null

    @JvmField
    var restoreOnCreate = false

    @JvmField
    var flowTypeId: Int? = null

    @JvmField
    var extraString1: String? = null

    @JvmField
    var extraString2: String? = null

    @JvmField
    var requestCode: Int? = null

    @JvmField
    var isLoggedIn: Boolean = false

    public override fun getComponent(): Any = loginComponent

    public override fun getFromSource() = fromSource

    public override fun initContent(savedInstanceState: Bundle?) {
        try {
            val state = FlowManager.getState()
            val flow = state.flow
            // `is SetPasswordFlow?` also matches null, so a missing flow reaches the inner null
            // check and finishes quietly rather than being reported.
            if (flow is SetPasswordFlow?) {
                val setPasswordFlow = flow
                if (setPasswordFlow != null) {
                    SetPasswordView_(
                        this,
                        setPasswordFlow,
                        biTracker,
                        flowTypeId,
                        extraString1,
                        extraString2,
                        requestCode,
                        isLoggedIn
                    ).also {
                        // onFinishInflate is called by hand before the view is attached.
                        it.onFinishInflate()
                        setPasswordView = it
                        attachContentView(it)
                    }
                } else {
                    finish()
                }
            } else {
                // Reported here, then thrown. The catch below reports it a second time and
                // finishes.
                val msg = "There is no flow provided this type, expect=${SetPasswordFlow::class.java} actual=${flow?.javaClass}"
                ApmReporter.get().report(msg, IllegalStateException("There is no flow provided this type"))
                throw IllegalStateException(msg)
            }
            // Runs only when a view was built. After finish() the safe call does nothing.
            if (restoreOnCreate) {
                setPasswordView?.restoreState()
            }
        } catch (e: Exception) {
            finish()
            ApmReporter.get().report("setContentView error ${javaClass}", e)
        }
    }

    public override fun getHelpCenterType() = HelpCenterType.SET_PASSWORD

    public override fun getScreenName(): String = AuthScreens.Screen.SET_PASSWORD.id

    @JvmField
    var setPasswordView: SetPasswordView? = null

    public override fun onHelpClicked() {
        setPasswordView?.trackingSession?.track(
            "help",
            arrayOf(TrackingEvent.FORGOT_PASSWORD_IN_LOGGED_IN),
            null
        )
    }

    /**
     * Fetched through dagger.Lazy only when the dialog is first shown.
     */
    lateinit var relinkAccountDialogTrackingSession: dagger.Lazy<RelinkTrackingSession>

    public override fun showRelinkDialog() {
        var relinkTrackingSession = relinkAccountDialogTrackingSession.get()
        relinkTrackingSession.onDialogShown()
        RelinkDialogHelper.show(this, RelinkDialogListener(relinkTrackingSession, this))
    }

    class RelinkDialogListener(
        private val relinkTrackingSession: RelinkTrackingSession,
        private val activity: SetPasswordActivity
    ) : DialogUtils.ButtonListener() {

        /**
         * A non-empty phone token opens relink with that token. A null or empty token opens the
         * "PHONE_DELINK" route.
         */
        override fun onConfirmClicked() {
            relinkTrackingSession.onConfirm()
            val relinkParams = RelinkData.relinkParams
            val phoneToken = RelinkData.phoneHolder.value as String?
            if (!phoneToken.isNullOrEmpty()) {
                ActivityNavigationUtil.navigateToRelink(activity, phoneToken)
            } else {
                activity.navigator.openRoute("PHONE_DELINK")
            }
        }

        override fun onCancelClicked() {
            relinkTrackingSession.onCancel()
        }
    }

    override fun getTitleText(): String {
        // Falls back to the sign-up string when no override is set.
        return overrideTitle ?: getString(R.string.sp_sign_up)
    }

    /**
     * Null until the view exists.
     */
    public override fun getTrackingJson() = setPasswordView?.trackingSession?.toJson()

    public override fun setActionBarTitle(resId: Int) {
        // Any overrideTitle wins over the requested resource for every title update.
        getActionBarView()?.setTitle(overrideTitle ?: getString(resId))
    }

    public override fun onBackPressed() {
        // Tracking happens after super, so it is sent even if super closes the activity.
        super.onBackPressed()
        setPasswordView?.trackingSession?.track(
            "back_button",
            arrayOf(TrackingEvent.FORGOT_PASSWORD_IN_LOGGED_IN),
            null
        )
    }
}
