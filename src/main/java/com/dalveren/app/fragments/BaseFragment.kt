/*
 * Provides an abstract fragment base that holds injected services, a lazily created
 * AccountDialogFragment, a set of pending presenters and a cached root view. The lateinit services
 * must be assigned before the account presenter is first read, which happens at the latest in
 * onResume. Account listeners are registered on the presenter's buses in onResume and removed in
 * onPause, so they are active only while the fragment is resumed. The view kept from onViewCreated
 * is handed back by onCreateView on later view creation.
 */
package com.dalveren.app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.store.ContextStore
import com.dalveren.app.fragments.account.AccountDialogFragment
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.base.LifecycleListener
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ImageTrackingHelper
import com.dalveren.app.util.Navigator2
import com.dalveren.app.util.UiEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingListener
import java.lang.ref.WeakReference

abstract class BaseFragment : Fragment(), ImageTrackingHelper, PageTrackingListener {

    /**
     * These lateinit fields are assigned from outside this class; reading one before assignment
     * throws UninitializedPropertyAccessException, and accountPresenterLazy reads all seven of
     * them.
     */
    lateinit var eventBus: EventBus

    lateinit var uiEventBus: UiEventBus

    lateinit var progress: ProgressController

    lateinit var navigator: Navigator2

    lateinit var user: UserInfo

    lateinit var loginStore: ContextStore

    lateinit var biTrackerV3: BiTrackerV3

    /**
     * Created on first access; requireActivity throws if the fragment is not attached at that
     * moment.
     */
    val accountPresenterLazy =
        lazy {
            AccountDialogFragment(
                requireActivity(),
                eventBus,
                uiEventBus,
                user,
                navigator,
                loginStore,
                progress,
                biTrackerV3
            )
        }

    open fun getTagName(): String {
        return this.javaClass.simpleName
    }

    /**
     * Return true if you would like to intercept back press
     *
     * @return
     */
    open fun interceptBackPressed(): Boolean = false

    val pendingRequestsLazy =
        lazy { RequestHolder() }

    val dataLazy =
        lazy { SharedState() }

    /**
     * Holds a copy of the arguments as extras; when arguments is null, return@apply leaves an
     * empty Intent, and since the value is computed once, later argument changes are not
     * reflected.
     */
    val argsIntentLazy =
        lazy {
            Intent().apply {
                putExtras(arguments ?: return@apply)
            }
        }

    /**
     * Wall-clock milliseconds at construction, stored as a decimal string.
     */
    val creationTimeStamp = System.currentTimeMillis().toString()

    var rootView: ViewGroup? = null

    /**
     * Null tasks are ignored; the request collection is itself lazy and is created on the first
     * add or remove.
     */
    override fun addTask(task: BasePresenter<*>?) {
        task?.let { pendingRequestsLazy.value.requests.value.add(it) }
    }

    override fun removeTask(task: BasePresenter<*>?) {
        task?.let { pendingRequestsLazy.value.requests.value.remove(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, so an overriding fragment receives the user component again after
        // each re-attach.
        onUserAttached(ShopeeApplication.getInstance().userComponent)
    }

    // Each fragment gets its own page tracking instance
    val pageTrackingLazy = lazy { FragmentPageInfoProvider(this) }

    override fun getPageTracking(): PageTracking {
        return pageTrackingLazy.value
    }

    open fun onInjectDependencies() {

    }

    open fun onUserAttached(userComponent: AppUserComponent) {

    }

    open fun onIntentReady(intent: Intent) {
    }

    open fun onArgumentsReady(args: Bundle) {
    }

    // Handler for back press
    open fun onBackPressed(): Boolean {
        // With no override this returns false, meaning the back press is not intercepted.
        return interceptBackPressed()
    }

    open fun onKeyUp(keycode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view kept from an earlier onViewCreated is reused; otherwise the Fragment default
        // decides.
        return rootView ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the presenter was never read, this access creates it here just to cancel a possibly
        // null dialog.
        accountPresenterLazy.value.dialog?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    open fun onTrimMemory(level: Int) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Stop listening to the account presenter's events while not visible
        val accountPresenter = accountPresenterLazy.value
        // Each unregister mirrors a register in onResume with the same key and listener; both
        // USER_DELETE and FACEBOOK_LOGIN_REGISTER use userDeleteListener in both methods, keeping
        // the pairs matched.
        val bus = accountPresenter.eventBus
        bus.unregister("LOGIN_FAIL", accountPresenter.loginFailListener)
        bus.unregister("USER_BAN", accountPresenter.userBanListener)
        bus.unregister("USER_DELETE", accountPresenter.userDeleteListener)
        bus.unregister("MIN_VERSION_PROBLEM", accountPresenter.minVersionListener)
        bus.unregister("FACEBOOK_LOGIN_REGISTER", accountPresenter.userDeleteListener)
        bus.unregister("NEW_LOGIN", accountPresenter.newLoginListener)
        bus.unregister("NEW_SWITCH_ACCOUNT", accountPresenter.switchAccountListener)
        bus.unregister("TOB_LOGIN_ERROR", accountPresenter.tobLoginErrorListener)
        bus.unregister("NOTI_BIOMETRIC_DISABLED", accountPresenter.biometricDisabledListener)
        // This listener lives on the UI event bus rather than the event bus used above.
        accountPresenter.uiEventBus.unregister("PROMOTION_VOUCHER", accountPresenter.promotionVoucherListener)
    }

    override fun onResume() {
        super.onResume()

        // Listen to the account presenter's events while visible
        val accountPresenter = accountPresenterLazy.value
        val bus = accountPresenter.eventBus
        // Registration happens on every resume and is undone on every pause, so repeated
        // resume/pause cycles leave no listener behind.
        bus.register("LOGIN_FAIL", accountPresenter.loginFailListener)
        bus.register("USER_BAN", accountPresenter.userBanListener)
        bus.register("USER_DELETE", accountPresenter.userDeleteListener)
        bus.register("MIN_VERSION_PROBLEM", accountPresenter.minVersionListener)
        bus.register("FACEBOOK_LOGIN_REGISTER", accountPresenter.userDeleteListener)
        bus.register("NEW_LOGIN", accountPresenter.newLoginListener)
        bus.register("NEW_SWITCH_ACCOUNT", accountPresenter.switchAccountListener)
        bus.register("TOB_LOGIN_ERROR", accountPresenter.tobLoginErrorListener)
        bus.register("NOTI_BIOMETRIC_DISABLED", accountPresenter.biometricDisabledListener)
        accountPresenter.uiEventBus.register("PROMOTION_VOUCHER", accountPresenter.promotionVoucherListener)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when the created view is not a ViewGroup, in which case onCreateView falls
        // back to the default.
        rootView = view as? ViewGroup
        if (view is LifecycleListener) {
            WeakReference(view)
        }
    }

}
