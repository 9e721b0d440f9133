/*
 * Holds the user on a launch screen that swallows every key, touch, generic-motion and back event
 * while the application finishes initialising. It then copies the launching intent, routes it
 * onward and finishes itself. Control starts on window focus:
 * initShopeeApplicationAndStartNextActivity checks whether the application is ready and either
 * starts the next activity at once or snapshots the application's lifecycle callbacks and posts
 * deferred work, ending in startNextActivityExt, which picks an immediate, posted or delayed
 * start. The main-thread handler carries message 1 (delayed start) and message 2 (re-run
 * initialisation). Until the activity has paused twice, onPause, onStop and onDestroy may skip the
 * framework call by setting Activity.mCalled reflectively and notify the snapshotted callbacks
 * themselves. Most methods first ask a perf gate, and when it reports on, the gate's result
 * replaces the method body.
 */
package com.dalveren.app.asm.anr.launch

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.profileinstaller.j
import com.appsflyer.internal.interfaces.IAFz3z
import com.ixtefen.reactpush.v7.load.b
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskManager
import com.dalveren.app.asm.anr.threadpool.ThreadPoolHolder
import com.dalveren.app.asm.anr.threadpool.ThreadPoolRunnables
import com.dalveren.app.asm.monitor.PreDrawMonitor
import com.dalveren.app.manager.IntentRouter
import com.dalveren.app.stability.StateRestoreHelper
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.luban.api.looper.LooperModuleApi
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.lifecircle.ActivityLifecycleManager
import com.dalveren.luban.common.spear.ModuleRegistry
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingProvider
import com.dalveren.monitor.trace.MethodTrace
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import java.lang.reflect.Field
import java.util.ArrayList

/**
 * Serves as its own PageTrackingProvider, so page tracking for this screen always comes from the
 * fixed LaunchPageTracking held below.
 */
@Keep
class LaunchActivity : Activity(), PageTrackingProvider {

    /**
     * Created once per activity, and getPageTracking returns this same instance on every call.
     */
    private val apmPageTracking: PageTracking = LaunchPageTracking()
    
    /**
     * True only while startNextActivityExt has queued a delayed message 1. dispatchTouchEvent
     * reads it to cut the delay short, and the handler clears it when message 1 runs.
     */
    private var delayStartNextActivity: Boolean = false
    /**
     * Set by startActivityForResult, which Activity.startActivity routes through, so once the next
     * activity is launched a second startNextActivity call returns early. onPause resets it to
     * false.
     */
    private var startingActivity: Boolean = false
    /**
     * True when the application was not yet ready at the last initialisation attempt. While it is
     * true, every onPause increments pauseCount.
     */
    private var delayInitEntryActivity: Boolean = false
    /**
     * Stays null until readCalledField runs inside startNextActivity, or if the lookup failed.
     * While it is null, updateCalledField returns false, so every lifecycle override falls back to
     * calling super.
     */
    private var mCalledField: Field? = null

    /**
     * Counts pauses only while delayInitEntryActivity is true. shouldSkipSuperLifecycle compares
     * it with 2.
     */
    private var pauseCount = 0

    /**
     * Snapshot of the Application's registered lifecycle callbacks, taken at most once by
     * getApplicationLifecyclesIfNeed. If it stays null, the dispatch methods below notify nobody.
     */
    private var mPreRegisterLifecycleCallbacks: List<Application.ActivityLifecycleCallbacks>? =
        null

    @JvmField
    var isFirstDraw = true
    
    /**
     * Message 1 starts the next activity and then re-runs initialisation. Message 2 re-runs
     * initialisation only. Any other what value is ignored.
     */
    @JvmField
    val mMainThreadHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            // The body runs only when the perf gate does not report on. MethodTrace.begin and end
            // are paired on both return paths.
            if (!ShPerfA.perf(arrayOf<Any>(message), this, LaunchActivity.perfEntry, false, 84165, arrayOf(
                    Message::class.java), Void.TYPE).on) {
                MethodTrace.begin("handleMessage", "com/dalveren/app/asm/anr/launch/LaunchActivity\$1", "message")
                val i = message.what
                if (i != 1) {
                    if (i == 2) {
                        this@LaunchActivity.initShopeeApplicationAndStartNextActivity()
                    }
                    MethodTrace.end("handleMessage", "com/dalveren/app/asm/anr/launch/LaunchActivity\$1", "message")
                    return
                }
                // The second initialisation call cannot launch twice: startNextActivity has
                // already set startingActivity and called finish, so its guard returns early if it
                // is reached again.
                this@LaunchActivity.startNextActivity()
                this@LaunchActivity.delayStartNextActivity = false
                this@LaunchActivity.initShopeeApplicationAndStartNextActivity()
                MethodTrace.end("handleMessage", "com/dalveren/app/asm/anr/launch/LaunchActivity\$1", "message")
            }
        }
    }

    /**
     * Removes only queued message 2. A delayed message 1 stays in the queue.
     */
    private fun cancelPendingStartInitShopeeApp() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84123, arrayOf<Class<*>>(), Void.TYPE).on) {
            log("cancel pending startInitShopeeApp")
            mMainThreadHandler.removeMessages(2)
        }
    }

    /**
     * Installs a pre-draw listener on the decor view. Element 0 of the ShPerfB result tells
     * whether the gate handled the call.
     */
    private fun monitorFirstDraw() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84118, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            val decorView: View = window.decorView
            val observer: ViewTreeObserver = decorView.viewTreeObserver
            observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val perfEntry = LaunchActivity.perfEntry
                    if (perfEntry != null) {
                        // Here element 0 says the gate handled the call and element 1 is the value
                        // onPreDraw returns.
                        val perf = ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84175, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType) as Array<*>
                        if (perf[0] as Boolean) {
                            return perf[1] as Boolean
                        }
                    }

                    val model = ShPerfA.perf(arrayOf<Any>(this), null, LaunchActivity.perfEntry, true, 84174, arrayOf<Class<*>>(
                        this.javaClass), Boolean::class.javaPrimitiveType)
                    val booleanValue: Boolean
                    if (model.on) {
                        booleanValue = model.result as Boolean
                    } else {
                        // Without a gate result, the listener posts b to the main handler and
                        // returns true, so the frame draws. Only a false result from the gate
                        // reaches the counting below.
                        booleanValue = if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(
                                arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84176, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)) {
                            ShPerfC.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84176, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType) as Boolean
                        } else {
                            mMainThreadHandler.post(b(this, observer, decorView, 3))
                            true
                        }
                        if (PreDrawMonitor.isEnabled() && !booleanValue) {
                            // The counting key is the listener's toString plus a closing brace, so
                            // each listener instance has its own count.
                            val queueInfo = this.toString() + "}"
                            // Below API 24, Map.getOrDefault is not used and the count restarts
                            // from 0, so value is always 1. From API 24 it grows: with a threshold
                            // of 3, the third cancelled draw reports.
                            val value = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) PreDrawMonitor.counts.getOrDefault(queueInfo, 0) as Int else 0) + 1
                            PreDrawMonitor.counts.put(queueInfo, value)

                            if (value >= PreDrawMonitor.getThreshold()) {
                                PreDrawMonitor.report(queueInfo)
                            }
                        }
                    }
                    return booleanValue
                }
            })
        }
    }

    /**
     * Looks up the private mCalled field on Activity and makes it accessible. Any failure is
     * swallowed and leaves mCalledField unchanged.
     */
    @SuppressLint("PrivateApi", "LogNotTimber")
    private fun readCalledField() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84127, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            try {
                Activity::class.java.getDeclaredField("mCalled").also { mCalledField = it }.isAccessible = true
            } catch (unused: Throwable) {
            }
        }
    }

    /**
     * Cancels the lifecycle tracker's pending work and any queued message 2 first, then launches
     * only if no launch is in flight and the activity is neither finishing nor destroyed.
     */
    private fun startNextActivity() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84126, arrayOf<Class<*>>(), Void.TYPE).on) {
            log("startNextActivity:$startingActivity")
            LaunchLifecycleTracker.cancelPending()
            cancelPendingStartInitShopeeApp()
            if (!startingActivity && !isFinishing && !isDestroyed) {
                val scheduler = LaunchTaskScheduler.instance
                val perfEntry1 = LaunchTaskScheduler.perfEntry
                if (perfEntry1 == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), scheduler, perfEntry1, false, 84040, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
                    val task = LaunchSchedulerTask.INSTANCE
                    if (!ShPerfA.perf(arrayOf<Any?>(task), null, LaunchTaskScheduler.perfEntry, true, 84042, arrayOf<Class<*>>(
                            Runnable::class.java), Void.TYPE).on) {
                        // LaunchSchedulerTask goes to the thread-pool handler when that holder is
                        // enabled and available. Otherwise, or if posting throws,
                        // LaunchTaskScheduler.runTask runs on the calling thread.
                        if (ThreadPoolHolder.isEnabled() && (ThreadPoolHolder.isAvailable())) {
                            try {
                                ThreadPoolHolder.handler.post(ThreadPoolRunnables.PostedTask(task))
                                ThreadPoolHolder.handlerThread
                            } catch (th: Throwable) {
                                th.message
                                val handlerThread: HandlerThread = ThreadPoolHolder.handlerThread
                                LaunchTaskScheduler.runTask()
                            }
                        } else {
                            LaunchTaskScheduler.runTask()
                        }
                    }
                }
                // The copy carries the component, data, action and extras of the launching intent
                // but none of its flags. IntentRouter handles it before it is started.
                val intent = getIntent()
                val intent2 = Intent()
                if (intent != null) {
                    intent2.component = intent.component
                    intent2.data = intent.data
                    intent2.action = intent.action
                    if (intent.extras != null) {
                        intent2.putExtras(intent.extras!!)
                    }
                    IntentRouter.instance.handleIntent(intent2, this)
                } else {
                    // With no launching intent, the copy targets HomeActivity_ in this package
                    // directly and skips IntentRouter.
                    intent2.component = ComponentName(packageName, HomeActivity_::class.java.name)
                }
                // Added on both paths, so every intent started from here carries this category.
                intent2.addCategory("com.dalveren.launch")
                // Caching mCalled here is what allows later pause, stop and destroy calls to skip
                // super.
                readCalledField()
                log("startNextActivity, after read called")
                // If the original intent lacks FLAG_ACTIVITY_NEW_TASK, the copy's flags are not
                // changed here.
                if (intent != null && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
                    // setFlags replaces every flag on the copy, so it carries only
                    // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                log("startNextActivity, startActivity")
                startActivity(intent2)
                // Passing 0 and 0 suppresses the transition animation between this screen and the
                // next.
                overridePendingTransition(0, 0)
                // The overridden finish again cancels the tracker and message 2 before calling
                // super.finish.
                finish()
                log("startNextActivity, finish")
            }
        }
    }

    /**
     * Returns true (start straight away) when the fd check is disabled, when the looper module
     * reports it is listening, or when anything throws. A missing provider makes the !! throw,
     * which is caught and also yields true.
     */
    private fun isListeningToFd(): Boolean {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry != null) {
            val perf = ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84145, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType) as Array<*>
            if (perf[0] as Boolean) {
                return perf[1] as Boolean
            }
        }
        try {
            if (LaunchConfig.instance.isFdCheckEnabled()) {
                val api = ModuleRegistry.providers.get(LooperModuleApi::class.java)!!.invoke() as LooperModuleApi?
                if (api != null) {
                    if (api.isListeningToFd(true)) {
                        log("LaunchActivity listened to fd")
                        return true
                    }
                    // The focused rect of the decor view decides where the tap goes.
                    val rect = Rect()
                    window.decorView.getFocusedRect(rect)
                    log("LaunchActivity rect:$rect")
                    // For example, a rect of (0, 0, 1080, 1920) gives a centre of 540, 960. An
                    // empty rect gives 0, 0, and no tap is sent.
                    val centerX = (rect.left + rect.right) / 2
                    val centerY = (rect.top + rect.bottom) / 2
                    // Simulates a tap at the centre of the focused area
                    if (centerX > 0 && centerY > 0) {
                        try {
                            // Runs the shell input command in a new process. Any exception is
                            // swallowed, and the method still returns false.
                            Runtime.getRuntime().exec("input tap $centerX $centerY")
                        } catch (th: Throwable) {
                            th.message
                        }
                    }
                    return false
                }
            }
        } catch (th: Throwable) {
            th.message
        }
        return true
    }

    /**
     * When the looper is already listening, NextActivityStart is posted at once. Otherwise the
     * start delay comes from the gate or from LaunchConfig.startDelay.
     */
    private fun startNextActivityExt() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84144, arrayOf<Class<*>>(), Void.TYPE).on) {
            try {
                if (isListeningToFd()) {
                    val handler = mMainThreadHandler
                    val runnable = NextActivityStart(this, 5)
                    handler.post(runnable)
                } else {
                    val config = LaunchConfig.instance
                    val model = ShPerfA.perf(arrayOfNulls<Any>(0), config, LaunchConfig.perfEntry, false, 84051, arrayOf<Class<*>>(), Long::class.javaObjectType)
                    val l: Long? = if (model.on) model.result as Long? else LaunchConfig.startDelay.value as Long?
                    if (l == null || l.toLong() <= 0) {
                        mMainThreadHandler.post(StartNextActivityTask(this))
                    } else {
                        delayStartNextActivity = true
                        mMainThreadHandler.sendEmptyMessageDelayed(1, l.toLong())
                    }
                }
            } catch (th: Throwable) {
                th.message
            }
        }
    }

    // Sets Activity.mCalled so that skipping the super lifecycle call does not throw
    @SuppressLint("LogNotTimber")
    private fun updateCalledField(called: Boolean): Boolean {
        if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(arrayOf<Any>(if (called) 1.toByte() else 0.toByte()), this, LaunchActivity.perfEntry, false, 84128, arrayOf(
                java.lang.Boolean.TYPE), Boolean::class.javaPrimitiveType)) {
            return ShPerfC.perf(arrayOf<Any>(if (called) 1.toByte() else 0.toByte()), this, LaunchActivity.perfEntry, false, 84128, arrayOf(
                java.lang.Boolean.TYPE), Boolean::class.javaPrimitiveType) as Boolean
        }
        // Returns true only when mCalledField is cached and the write succeeded. A null field or a
        // failed set returns false, and the caller then calls super.
        return try {
            mCalledField?.let {
                it.set(this, called)
                true
            } ?: false
        } catch (unused: Throwable) {
            false
        }
    }

    /**
     * super runs first. Registering the no-op listener and initialising ApmReporter are wrapped so
     * that any failure there still leaves the activity attached.
     */
    public override fun attachBaseContext(context: Context) {
        if (!ShPerfA.perf(arrayOf<Any>(context), this, LaunchActivity.perfEntry, false, 84114, arrayOf(
                Context::class.java), Void.TYPE).on) {
            super.attachBaseContext(context)
            try {
                ActivityLifecycleManager.instance.register(NoOpLifecycleCallbacks(), ShopeeApplication.getInstance())
                ApmReporter.init()
            } catch (unused: Throwable) {
            }
        }
    }

    /**
     * Always returns true, so touches never reach any view.
     */
    @SuppressLint("LogNotTimber")
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(arrayOf<Any?>(motionEvent), this, LaunchActivity.perfEntry, false, 84140, arrayOf(
                MotionEvent::class.java), Boolean::class.javaPrimitiveType)) {
            return ShPerfC.perf(arrayOf<Any?>(motionEvent), this, LaunchActivity.perfEntry, false, 84140, arrayOf(
                MotionEvent::class.java), Boolean::class.javaPrimitiveType) as Boolean
        }
        log("dispatchTouchEvent, event:$motionEvent ignore")
        // Both conditions must hold: the flag set by startNextActivityExt and a still-queued
        // message 1. The delay is then dropped and NextActivityStart is posted instead.
        if (delayStartNextActivity && mMainThreadHandler.hasMessages(1)) {
            delayStartNextActivity = false
            mMainThreadHandler.removeMessages(1)
            val handler = mMainThreadHandler
            val runnable = NextActivityStart(this, 7)
            handler.post(runnable)
        }
        return true
    }

    /**
     * Both cancellations run before super.finish, so neither queued message 2 nor pending tracker
     * work can act on a finishing activity.
     */
    override fun finish() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84132, arrayOf<Class<*>>(), Void.TYPE).on) {
            LaunchLifecycleTracker.cancelPending()
            cancelPendingStartInitShopeeApp()
            super.finish()
        }
    }

    override fun getPageTracking(): PageTracking {
        return apmPageTracking
    }

    /**
     * super is never called, so the back key cannot close this screen.
     */
    @SuppressLint("LogNotTimber")
    override fun onBackPressed() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84138, arrayOf<Class<*>>(), Void.TYPE).on) {
            log("onBackPressed, ignore")
        }
    }

    /**
     * super.onCreate runs before the pre-draw listener, the tracker event and hiding the
     * navigation bar. A throw in any of those three is swallowed and skips the ones after it.
     */
    public override fun onCreate(bundle: Bundle?) {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOf<Any?>(bundle), this, perfEntry, false, 84115, arrayOf(
                Bundle::class.java), Void.TYPE) as Array<*>)[0] as Boolean)) {
            log("LaunchActivity onCreate:$bundle")
            super.onCreate(bundle)
            try {
                monitorFirstDraw()
                LaunchLifecycleTracker.onEvent(LaunchLifecycleTracker.Event.ON_CREATE, this)
                hideBottomNavBar()
            } catch (unused: Throwable) {
            }
        }
    }

    @SuppressLint("MissingSuperCall", "LogNotTimber")
    public override fun onDestroy() {
        if (!ShPerfC.checkNotNull(LaunchActivity.perfEntry) || !ShPerfC.on(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84131, arrayOf<Class<*>>(), Void.TYPE)) {
            if (shouldSkipSuperLifecycle() && updateCalledField(true)) {
                dispatchOnDestroyForPreRegisterLifecycles()
            } else {
                super.onDestroy()
            }
        } else {
            ShPerfC.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84131, arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    @SuppressLint("MissingSuperCall", "LogNotTimber")
    public override fun onPause() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84129, arrayOf<Class<*>>(), Void.TYPE).on) {
            if (delayInitEntryActivity) {
                pauseCount++
            }
            // Clearing startingActivity here lets a later startNextActivity call launch again
            // after the activity is paused.
            startingActivity = false
            LaunchLifecycleTracker.cancelPending()
            cancelPendingStartInitShopeeApp()
            if (shouldSkipSuperLifecycle() && updateCalledField(true)) {
                dispatchOnPauseForPreRegisterLifecycles()
            } else {
                super.onPause()
            }
        }
    }

    // Framework lifecycle calls are skipped until the activity has been paused twice
    private fun shouldSkipSuperLifecycle(): Boolean {
        return pauseCount < 2
    }

    /**
     * The tracker hears of the restart only when the activity is still alive.
     */
    public override fun onRestart() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84121, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            log("onRestart")
            super.onRestart()
            if (!isDestroyed && !isFinishing) {
                LaunchLifecycleTracker.onEvent(LaunchLifecycleTracker.Event.ON_RESTART, this)
            }
        }
    }

    /**
     * StateRestoreHelper sees the bundle before the framework restores from it.
     */
    public override fun onRestoreInstanceState(bundle: Bundle) {
        if (!ShPerfC.checkNotNull(LaunchActivity.perfEntry) || !ShPerfC.on(arrayOf<Any>(bundle), this, LaunchActivity.perfEntry, false, 84116, arrayOf(
                Bundle::class.java), Void.TYPE)) {
            StateRestoreHelper.beforeRestore(this, bundle)
            super.onRestoreInstanceState(bundle)
            return
        }
        ShPerfC.perf(arrayOf<Any>(bundle), this, LaunchActivity.perfEntry, false, 84116, arrayOf(
            Bundle::class.java), Void.TYPE)
    }

    public override fun onResume() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84120, arrayOf<Class<*>>(), Void.TYPE).on) {
            log("onResume")
            super.onResume()
        }
    }

    public override fun onStart() {
        if (!ShPerfC.checkNotNull(LaunchActivity.perfEntry) || !ShPerfC.on(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84119, arrayOf<Class<*>>(), Void.TYPE)) {
            log("onStart")
            super.onStart()
        } else {
            ShPerfC.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84119, arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    @SuppressLint("MissingSuperCall", "LogNotTimber")
    public override fun onStop() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84130, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            if (shouldSkipSuperLifecycle() && updateCalledField(true)) {
                dispatchOnStopForPreRegisterLifecycles()
            } else {
                super.onStop()
            }
        }
    }

    /**
     * Consumes every touch that reaches the activity and only logs it.
     */
    @SuppressLint("LogNotTimber")
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry != null) {
            val perf: Array<Any?> = ShPerfB.perf(arrayOf<Any?>(motionEvent), this, perfEntry, false, 84139, arrayOf(
                MotionEvent::class.java), Boolean::class.javaPrimitiveType) as Array<Any?>
            if (perf[0] as Boolean) {
                return perf[1] as Boolean
            }
        }
        log("onTouchEvent, event:$motionEvent ignore")
        return true
    }

    /**
     * Each time focus is gained, initialisation runs again. Repeated focus gains cannot start
     * twice because of the startingActivity, finishing and destroyed checks in startNextActivity.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()), this, LaunchActivity.perfEntry, false, 84122, arrayOf(
                java.lang.Boolean.TYPE), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()), this, LaunchActivity.perfEntry, false, 84122, arrayOf(
                java.lang.Boolean.TYPE), Void.TYPE)
            return
        }
        log("onWindowFocusChanged:$hasFocus")
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            initShopeeApplicationAndStartNextActivity()
        }
    }

    /**
     * startingActivity is set before super, so it is already true by the time the launch begins.
     */
    override fun startActivityForResult(intent: Intent, i: Int, bundle: Bundle?) {
        if (!ShPerfC.checkNotNull(LaunchActivity.perfEntry) || !ShPerfC.on(arrayOf(
                intent, Integer.valueOf(i), bundle), this, LaunchActivity.perfEntry, false, 84125, arrayOf(
                Intent::class.java, Integer.TYPE, Bundle::class.java), Void.TYPE)) {
            log("startActivityForResult")
            startingActivity = true
            super.startActivityForResult(intent, i, bundle)
        } else {
            ShPerfC.perf(arrayOf(
                intent, Integer.valueOf(i), bundle), this, LaunchActivity.perfEntry, false, 84125, arrayOf(
                Intent::class.java, Integer.TYPE, Bundle::class.java), Void.TYPE)
        }
    }

    /**
     * Consumes every generic motion event, such as hover or joystick input.
     */
    @SuppressLint("LogNotTimber")
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent?): Boolean {
        if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(arrayOf<Any?>(motionEvent), this, LaunchActivity.perfEntry, false, 84143, arrayOf(
                MotionEvent::class.java), Boolean::class.javaPrimitiveType)) {
            return ShPerfC.perf(arrayOf<Any?>(motionEvent), this, LaunchActivity.perfEntry, false, 84143, arrayOf(
                MotionEvent::class.java), Boolean::class.javaPrimitiveType) as Boolean
        }
        log("dispatchGenericMotionEvent, $motionEvent ignore")
        return true
    }

    /**
     * Consumes every key event, back included, unless the perf gate supplies its own result.
     */
    @SuppressLint("LogNotTimber")
    override fun dispatchKeyEvent(keyEvent: KeyEvent?): Boolean {
        val model = ShPerfA.perf(arrayOf<Any?>(keyEvent), this, LaunchActivity.perfEntry, false, 84141, arrayOf(
            KeyEvent::class.java), Boolean::class.javaPrimitiveType)
        if (model.on) {
            return model.result as Boolean
        }
        log("dispatchKeyEvent, event:$keyEvent ignore")
        return true
    }

    /**
     * Consumes every keyboard shortcut.
     */
    @SuppressLint("LogNotTimber")
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry != null) {
            val perf: Array<Any?> = ShPerfB.perf(arrayOf<Any>(keyEvent), this, perfEntry, false, 84142, arrayOf(
                KeyEvent::class.java), Boolean::class.javaPrimitiveType) as Array<Any?>
            if (perf[0] as Boolean) {
                return perf[1] as Boolean
            }
        }
        log("dispatchKeyShortcutEvent, $keyEvent ignore")
        return true
    }

    /**
     * The snapshot is taken only while the field is still null, so a failed read is retried on the
     * next call.
     */
    private fun getApplicationLifecyclesIfNeed() {
        if (!ShPerfC.checkNotNull(LaunchActivity.perfEntry) || !ShPerfC.on(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84134, arrayOf<Class<*>>(), Void.TYPE)) {
            if (mPreRegisterLifecycleCallbacks == null) {
                mPreRegisterLifecycleCallbacks =
                    getPreRegisterLifecycleListeners()
            }
        } else {
            ShPerfC.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84134, arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    @SuppressLint("LogNotTimber", "PrivateApi")
    private fun getPreRegisterLifecycleListeners(): List<Application.ActivityLifecycleCallbacks>? {
        var callbacks: List<Application.ActivityLifecycleCallbacks>?
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry != null) {
            val perf: Array<Any?> = ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84133, arrayOf<Class<*>>(), MutableList::class.java) as Array<Any?>
            if (perf[0] as Boolean) {
                return perf[1] as List<Application.ActivityLifecycleCallbacks>?
            }
        }
        return try {
            // Reads the private callback list on Application and copies it into a new ArrayList,
            // so later registrations or removals do not change the snapshot.
            val declaredField = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            declaredField.isAccessible = true
            callbacks = ArrayList(declaredField[application] as Collection<Application.ActivityLifecycleCallbacks>)
            callbacks
        } catch (th: Throwable) {
            th.message
            null
        }
    }

    /**
     * Notifies the callbacks in snapshot order, passing this activity to each. A null snapshot
     * notifies no one.
     */
    private fun dispatchOnDestroyForPreRegisterLifecycles() {
        if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(
                arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84137, arrayOf<Class<*>>(),
                Void.TYPE
            )
        ) {
            ShPerfC.perf(
                arrayOfNulls<Any>(0),
                this,
                LaunchActivity.perfEntry,
                false,
                84137,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
            return
        }
        if (mPreRegisterLifecycleCallbacks != null) {
            var i = 0
            while (true) {
                val list = mPreRegisterLifecycleCallbacks
                if (i >= list!!.size) {
                    break
                } else {
                    list[i].onActivityDestroyed(this)
                    i++
                }
            }
        }
    }

    /**
     * Same walk as the destroy dispatch, but calling onActivityPaused on each callback.
     */
    private fun dispatchOnPauseForPreRegisterLifecycles() {
        if (ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84135, arrayOf<Class<*>>(), Void.TYPE).on) {
            return
        }
        if (mPreRegisterLifecycleCallbacks != null) {
            var i = 0
            while (i < mPreRegisterLifecycleCallbacks!!.size) {
                mPreRegisterLifecycleCallbacks!![i].onActivityPaused(this)
                i++
            }
        }
    }

    /**
     * Same walk again, calling onActivityStopped on each callback.
     */
    private fun dispatchOnStopForPreRegisterLifecycles() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry != null && ((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84136, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            return
        }
        if (mPreRegisterLifecycleCallbacks != null) {
            var i = 0
            while (i < mPreRegisterLifecycleCallbacks!!.size) {
                mPreRegisterLifecycleCallbacks!![i].onActivityStopped(this)
                i++
            }
        }
    }

    private fun destroyCallbackLog(i: Int): String {
        val model = ShPerfA.perf(arrayOf<Any>(Integer.valueOf(i)), this, LaunchActivity.perfEntry, false, 84147, arrayOf<Class<*>>(
            Integer.TYPE), String::class.java)
        if (model.on) {
            return model.result as String
        }
        return "dispatchOnDestroyForPreRegisterLifecycles," + mPreRegisterLifecycleCallbacks!![i]
    }

    private fun pauseCallbackLog(i: Int): String {
        if (ShPerfC.checkNotNull(LaunchActivity.perfEntry) && ShPerfC.on(arrayOf<Any>(Integer.valueOf(i)), this, LaunchActivity.perfEntry, false, 84149, arrayOf<Class<*>>(
                Integer.TYPE), String::class.java)) {
            return ShPerfC.perf(arrayOf<Any>(Integer.valueOf(i)), this, LaunchActivity.perfEntry, false, 84149, arrayOf<Class<*>>(
                Integer.TYPE), String::class.java) as String
        }
        return "dispatchOnPauseForPreRegisterLifecycles," + mPreRegisterLifecycleCallbacks!![i]
    }

    private fun stopCallbackLog(i: Int): String {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry != null) {
            val perf = ShPerfB.perf(arrayOf<Any>(Integer.valueOf(i)), this, perfEntry, false, 84148, arrayOf<Class<*>>(
                Integer.TYPE), String::class.java) as Array<*>
            if (perf[0] as Boolean) {
                return perf[1] as String
            }
        }
        return "dispatchOnPauseForPreRegisterLifecycles," + mPreRegisterLifecycleCallbacks!![i]
    }

    /**
     * Assigning systemUiVisibility replaces any earlier flags, leaving immersive full-screen with
     * the navigation bar hidden and the layout stable.
     */
    private fun hideBottomNavBar() {
        if (!ShPerfA.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84117, arrayOfNulls<Class<*>>(
                0), Void.TYPE).on) {
            this.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * The order matters here: the on-create tasks run first, then
     * LaunchConfig.onApplicationCreate, and only then startNextActivityExt chooses how to start.
     */
    private fun initShopeeOnCreate() {
        if (!ShPerfC.checkNotNull(LaunchActivity.perfEntry) || !ShPerfC.on(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84152, arrayOf<Class<*>>(), Void.TYPE)) {
            log("initApplicationAndStartNextActivity, ShoppeApplication#onCreate")
            ShopeeTaskManager.instance.runOnCreateTasks()
            LaunchConfig.instance.onApplicationCreate()
            startNextActivityExt()
        } else {
            ShPerfC.perf(arrayOfNulls<Any>(0), this, LaunchActivity.perfEntry, false, 84152, arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * Gives LaunchConfig the application's base context, then posts j on the main handler, so the
     * rest happens on a later pass of the main loop.
     */
    private fun initShopeeAttachBaseContext() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84151, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            log("initApplicationAndStartNextActivity, ShoppeApplication#attachBaseContext")
            LaunchConfig.instance.onAttachBaseContext(ShopeeApplication.getInstance().baseContext)
            val handler = mMainThreadHandler
            val runnable = j(this, 15)
            handler.post(runnable)
        }
    }

    /**
     * Readiness is read afresh on every call. When the application is not ready, the callback
     * snapshot is taken before DeferredAttachBaseContext is posted. Otherwise startNextActivity
     * runs straight away.
     */
    private fun initShopeeApplicationAndStartNextActivity() {
        val perfEntry = LaunchActivity.perfEntry
        if (perfEntry == null || !((ShPerfB.perf(arrayOfNulls<Any>(0), this, perfEntry, false, 84124, arrayOf<Class<*>>(), Void.TYPE) as Array<*>)[0] as Boolean)) {
            delayInitEntryActivity = !ShopeeApplication.getInstance().isReady
            val sb = StringBuilder()
            sb.append("initApplicationAndStartNextActivity, ")
            sb.append("delayInitEntryActivity:")
            sb.append(delayInitEntryActivity)
            log(sb.toString())
            if (delayInitEntryActivity) {
                getApplicationLifecyclesIfNeed()
                mMainThreadHandler.post(DeferredAttachBaseContext(this, 6))
            } else {
                startNextActivity()
            }
        }
    }

    /**
     * Every callback is empty. attachBaseContext registers an instance of this with
     * ActivityLifecycleManager.
     */
    class NoOpLifecycleCallbacks : ActivityLifecycleListener {

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        companion object {
            @JvmField
            var perfEntry: IAFz3z? = null
        }
    }

    companion object {
        private val TAG = "LaunchActivity"
        private val ENABLE_LOG = true
        private val START_NEXT_ACTIVITY = 1
        private val START_INIT_SHOPEEAPP = 2
        @JvmField
        var perfEntry: IAFz3z? = null
        
        /**
         * Lets code outside the class reach the private startNextActivity step.
         */
        @JvmStatic
        fun startNextActivityDirect(launchActivity: LaunchActivity) {
            launchActivity.startNextActivity()
        }

        /**
         * Lets code outside the class reach the private initShopeeAttachBaseContext step.
         */
        @JvmStatic
        fun attachShopeeBaseContext(launchActivity: LaunchActivity) {
            launchActivity.initShopeeAttachBaseContext()
        }

        /**
         * Lets code outside the class reach the private initShopeeOnCreate step.
         */
        @JvmStatic
        fun runShopeeOnCreate(launchActivity: LaunchActivity) {
            launchActivity.initShopeeOnCreate()
        }

        /**
         * Passes the message to the perf gate only when the gate reports on. Otherwise the call
         * does nothing.
         */
        @JvmStatic
        fun log(str: String) {
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                    arrayOf<Any>(str), null, perfEntry, true, 84146, arrayOf<Class<*>>(
                        String::class.java
                    ), Void.TYPE
                )
            ) {
                ShPerfC.perf(
                    arrayOf<Any>(str), null, perfEntry, true, 84146, arrayOf<Class<*>>(
                        String::class.java
                    ), Void.TYPE
                )
            }
        }

        private fun startActivityLog(intent: Intent): String {
            val model = ShPerfA.perf(
                arrayOf<Any>(intent),
                null,
                perfEntry,
                true,
                84150,
                arrayOf<Class<*>>(Intent::class.java),
                String::class.java
            )
            if (model.on) {
                return model.result as String
            }
            return "startActivity, intent:" + intent + " extra:" + intent.extras
        }
    }
}
