package com.dalveren.app.react

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dalveren.app.application.LoadCallbackBase
import com.dalveren.app.plugin.PluginHost
import com.dalveren.app.react.config.ReactConfigManager
import com.dalveren.app.react.dynamic.DynamicErrorView
import com.dalveren.app.react.pagetrack.ReactPageTracker
import com.dalveren.app.react.prefetch.mock.MockLCPDelay
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.util.BundleLoadError
import java.lang.ref.SoftReference

/** ReactActivity3's bundle loading callback, which the steps that start its page are handed. */
abstract class ReactPageLoadCallback(@JvmField val activity: ReactActivity3) : LoadCallbackBase() {
    abstract fun startApplication(bundle: Bundle?)
}

/** Fails the page's load when the React config was not read in time. */
class ReactLoadTimeoutTask(@JvmField val owner: ReactPageLoadCallback) : Runnable {
    override fun run() {
        if (!ReactConfigManager.getInstance().initialized && !owner.activity.isFinishing) {
            owner.onError(BundleLoadError(BundleLoadError.ErrorCode.TIMEOUT, "the React config was not read in time"))
        }
    }
}

/** Starts the page's application once the mocked render delay ends, unless the page has gone. */
class DelayedLaunchCallback(@JvmField val owner: ReactPageLoadCallback, @JvmField val bundle: Bundle?) : MockLCPDelay.DelayCallback {
    override fun onDelayEnd() {
        val activity = owner.activity
        val rootView = activity.reactRootView
        if (rootView != null && !activity.isFinishing && !activity.isDestroyed) {
            ReactPageTracker.trackViewEvent(rootView, "onRenderStartReactApplication", "", activity.moduleName)
            rootView.startReactApplication(activity.reactInstanceManagerProvider!!.get(), activity.moduleName, bundle)
        }
    }
}

/** Starts the page's application on the main thread once the plugins are installed. */
class PluginInstallCallback(@JvmField val owner: ReactPageLoadCallback, @JvmField val bundle: Bundle?) : PluginHost.PluginDoneListener {
    override fun onDone() {
        Handler(Looper.getMainLooper()).post {
            owner.activity.reactFrame?.onLoadFinished()
            owner.startApplication(bundle)
        }
    }
}

/** The retry of a load error: loads the bundle again with the softly held callback, then clears the error. */
class ReactRetryCallback(
    @JvmField val owner: ReactPageLoadCallback,
    @JvmField val callbackRef: SoftReference<out LoadCallback>,
    @JvmField val moduleName: String?,
) : DynamicErrorView.RnBundleCallback {
    override fun onAction() {
        val callback = callbackRef.get() ?: return
        owner.activity.reactPushProvider!!.get().loadBundle(callback, false, 3, moduleName)
        owner.activity.reactFrame?.clearError()
    }
}

/** The retry of a load error without a held callback: loads the page's bundle again, then clears the error. */
class ReactCloseCallback(@JvmField val owner: ReactPageLoadCallback) : DynamicErrorView.RnBundleCallback {
    override fun onAction() {
        val activity = owner.activity
        activity.reactPushProvider!!.get().loadBundle(owner, false, 3, activity.moduleName)
        activity.reactFrame?.clearError()
    }
}
