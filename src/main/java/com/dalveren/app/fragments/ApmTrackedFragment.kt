/*
 * Provides an abstract activity base that forwards lifecycle callbacks to an optional lifecycle
 * dispatcher and reports input, focus, animation, new-intent, restart and draw events to
 * ApmReporter. Page tracking comes from `delegate` when it implements PageTrackingListener,
 * otherwise from a lazily built ScreenPageInfoProvider. The isStartingActivity flag links three
 * methods: startActivityForResult sets it, onStop clears it, and onFinishComplete records the
 * activity in ActivityStack only while it is false.
 */
package com.dalveren.app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.ixtefen.android.appkit.manager.AppActivityManager
import com.dalveren.app.activity.stack.ActivityStack
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.stability.StabilityMonitor
import com.dalveren.app.ui.proxy.opt.conf.ProxyConfig
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingListener

abstract class ApmTrackedFragment : BaseActivity(), PageTrackingListener {

    /**
     * True from a startActivityForResult call until the next onStop; while true, onFinishComplete
     * does not record this activity.
     */
    var isStartingActivity = false

    /**
     * Built on first access only, which happens just when `delegate` is not a
     * PageTrackingListener; the provider keeps a reference to this activity.
     */
    val pageTrackingLazy = lazy {
        ScreenPageInfoProvider(this)
    }
    /**
     * The delegate's tracking takes priority, so a delegate that implements PageTrackingListener
     * never causes the local provider to be created.
     */
    override fun getPageTracking(): PageTracking {
        val fragment = delegate
        return if (fragment is PageTrackingListener) {
            fragment.getPageTracking()
        } else {
            pageTrackingLazy.value
        }
    }

    open fun getScreenName(): String {
        return this.javaClass.simpleName
    }

    override fun onFinishComplete() {
        // Recording needs both conditions, for example a finish that happens while a started
        // activity has not yet stopped this one is skipped.
        if (!isStartingActivity && ActivityStack.isActive()) {
            ActivityStack.record(this, ProxyConfig.getConfig())
        }
    }

    /**
     * Resolved once: if userComponent is null on first access, the null is cached for this
     * instance and every dispatcher call below becomes a no-op.
     */
    val lifecycleDispatcherLazy = lazy {
        ShopeeApplication.getInstance().userComponent?.lifecycle
    }

    fun getLifecycleDispatcher(): LifecycleDispatcher? {
        return lifecycleDispatcherLazy.value
    }

    open fun isBackBlocked(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracking runs before super.onCreate, so it receives the bundle before the base class
        // processes it.
        StabilityMonitor.track(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        getLifecycleDispatcher()?.onActivityCreated(this)
    }

    override fun onDestroy() {
        // The dispatcher hears of destruction before super.onDestroy, the reverse of onCreate
        // where it is told after super.
        getLifecycleDispatcher()?.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        ApmReporter.onEnterAnimationComplete(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        ApmReporter.onKeyDown(this, keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        // Failures in either module are logged rather than thrown, so super.onNewIntent always
        // runs; if the LCP module throws, the full-load module is not called for this intent.
        kotlin.runCatching {
            val holder = ApmReporter.getLcpHolder()
            holder.lcpModuleApi?.onActivityNewIntent(this, intent)
            holder.fullLoadModuleApi?.onActivityNewIntent(this, intent)
        }.onFailure {
            ApmReporter.getLogger().e(it)
        }
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        getLifecycleDispatcher()?.onActivityPaused(this)
    }

    override fun onRestart() {
        // Same guarded pattern as onNewIntent, keeping super.onRestart reachable when an APM
        // module fails.
        kotlin.runCatching {
            val holder = ApmReporter.getLcpHolder()
            holder.lcpModuleApi?.onActivityRestart(this)
            holder.fullLoadModuleApi?.onActivityRestart(this)
        }.onFailure {
            ApmReporter.getLogger().e(it)
        }
        super.onRestart()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        StabilityMonitor.track(this, savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        getLifecycleDispatcher()?.onActivityResumed(this)
        ShopeeApplication.getInstance().onResumeCheck()

        AppActivityManager.instance.onActivityResumed(this)
    }

    override fun onStart() {
        super.onStart()
        getLifecycleDispatcher()?.onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        // Cleared here so that a later finish of this activity is recorded again.
        isStartingActivity = false
        getLifecycleDispatcher()?.onActivityStopped(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        kotlin.runCatching {
            ApmReporter.getLaunch2Api()?.onTouchEvent(this, event)
        }.onFailure {
            ApmReporter.getLogger().e(it)
        }
        return super.onTouchEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        ApmReporter.onDispatchKeyEvent(this, event)
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ApmReporter.onDispatchTouchEvent(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ApmReporter.onWindowFocusChanged(this, hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun reportFullyDrawn() {
        super.reportFullyDrawn()
        ApmReporter.onReportFullyDrawn(this)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Set before delegating so the flag is already true during the start.
        isStartingActivity = true
        super.startActivityForResult(intent, requestCode, options)
    }
}
