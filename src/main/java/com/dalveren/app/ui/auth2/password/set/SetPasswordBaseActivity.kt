package com.dalveren.app.ui.auth2.password.set

import android.os.Bundle
import android.view.View
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.actionbar.ActionBarView
import com.dalveren.app.ui.base.BaseActionActivity
import com.dalveren.app.util.Navigator2
import com.dalveren.plugins.accountfacade.helpcenter.HelpCenterType
import com.google.gson.JsonObject

/**
 * The set-password screen's base: its component (setupLoginComponent), its title (getTitleText)
 * over the content that initContent attaches, and a help button in the bar (onHelpClicked, then the
 * help center).
 */
abstract class SetPasswordBaseActivity : BaseActionActivity() {

    val biTracker = BiTrackerV3(System.currentTimeMillis().toString(), "set_password")

    val navigator by lazy { Navigator2(this) }

    protected abstract fun setupLoginComponent(appUserComponent: AppUserComponent)

    protected abstract fun initContent(savedInstanceState: Bundle?)

    protected abstract fun getHelpCenterType(): HelpCenterType

    protected abstract fun getTitleText(): String

    protected open fun getFromSource(): String? = null

    protected open fun getTrackingJson(): JsonObject? = null

    protected open fun onHelpClicked() {}

    override fun onCreateComponent(component: AppUserComponent) = setupLoginComponent(component)

    override fun onCreateContent(savedInstanceState: Bundle?) = initContent(savedInstanceState)

    override fun configureActionBar(builder: ActionBarView.ActionBarBuilder) {
        builder.title = getTitleText()
        builder.addAction(object : ActionBarView.Action("help", 0) {
            override fun onClick() {
                onHelpClicked()
                navigator.openHelpCenter(false)
            }
        })
    }

    fun attachContentView(view: View) = setContentLayout(view)

    /** The bar once the content is attached, else null. */
    fun getActionBarView(): ActionBarView? = runCatching { actionBarLayout.getActionBar() }.getOrNull()

    protected open fun setActionBarTitle(resId: Int) {
        getActionBarView()?.setTitle(getString(resId))
    }
}
