/*
 * Serves the UI module API from one lazily built float window manager, which backs detail views,
 * button, message and status updates, and the debug window. The debug window wraps that manager in
 * an overlay-permission handler, which is also built lazily. install registers a single broadcast
 * receiver for the show and hide actions, then may open the debug window at cold start based on a
 * stored preference. Every public call catches Throwable and prints stack traces only when not a
 * public build. View work is launched through AppDispatchers on ApmThreadPool.main.immediate.
 */
package com.dalveren.luban.module.ui.business

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.api.ui.DebugButtonItem
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.debugwindow.DebugWindowManager
import com.dalveren.luban.common.foreground.AppForegroundTracker
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.lazy.createLazy
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.module.ui.business.window.FloatWindowManager
import com.dalveren.luban.module.ui.business.window.OverlayPermissionManager
import com.dalveren.luban.module.ui.business.window.data.DataFloatWindowView
import com.dalveren.luban.module.ui.business.window.data.FullLoadWindowView
import com.dalveren.luban.threads.AppDispatchers
import com.dalveren.luban.threads.ApmThreadPool
import com.dalveren.luban.toggle.ToggleBucket
import kotlinx.coroutines.launch
import java.util.HashMap

class UIModule : UIModuleApi, LubanModule {
  private val floatWindowManager by createLazy { FloatWindowManager() }
  private val window by createLazy { OverlayPermissionManager(floatWindowManager) }
  private val debugCache = HashMap<String, Any>()

  private fun printStackTraceSafely(t: Throwable) {
    if (!BuildConfig2.FOR_PUBLIC) {
      t.printStackTrace()
    }
  }

  /**
   * T is erased, so this cast never fails here; a value of the wrong type fails with
   * ClassCastException where the caller uses it.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T> getCache(key: String): T? {
    val value: Any? = try {
      debugCache[key]
    } catch (t: Throwable) {
      printStackTraceSafely(t)
      null
    }
    return value as T?
  }

  /**
   * Reading window creates the handler even if the debug window was never shown. The listener is
   * removed only when the flag says it was added, which keeps it paired with showDebugWindow.
   */
  override fun hideDebugWindow() {
    try {
      val debugWindow = window
      debugWindow.floatWindow.hide()
      debugWindow.isShowRequested = false
      if (debugWindow.isForegroundListenerAdded) {
        debugWindow.isForegroundListenerAdded = false
        AppForegroundTracker.removeListener(debugWindow.foregroundListener)
      }
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  override fun install() {
    val app = AppContext.context ?: return
    // Locking on ApmUiReceiver and checking its instance inside the lock means the receiver is
    // registered at most once, even under repeated or concurrent install calls.
    synchronized(ApmUiReceiver) {
      val debugCfg = DebugWindowManager
      if (debugCfg.isApmUiEnabled && ApmUiReceiver.instance == null) {
        val context = app.applicationContext
        val receiver = ApmUiReceiver()
        val filter = IntentFilter().apply {
          addAction("com.dalveren.luban.action.SHOW_APM_UI")
          addAction("com.dalveren.luban.action.HIDE_APM_UI")
        }
        // On API 33 and above the export flag is passed, so other apps can send these actions; in
        // both branches a sender must hold android.permission.DUMP.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
          context.registerReceiver(
              receiver,
              filter,
              "android.permission.DUMP",
              null,
              Context.RECEIVER_EXPORTED
          )
        } else {
          context.registerReceiver(receiver, filter, "android.permission.DUMP", null)
        }
        ApmUiReceiver.instance = receiver
      }
    }

    // The preference defaults to true, so when the APM UI is enabled the window shows on first
    // launch until the preference is set to false.
    val isActiveAtColdStart =
        DebugWindowManager.isApmUiEnabled &&
            app.getSharedPreferences(
                    "luban_apm_ui",
                    Context.MODE_PRIVATE
                )
                .getBoolean("window_enabled", true)
    if (isActiveAtColdStart) {
      showDebugWindow(activity = null, handleCrash = true)
    }
  }

  override fun saveCache(key: String, value: Any) {
    try {
      debugCache[key] = value
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  override fun showApmDetails(context: Context, data: Any?) {
    try {
      val manager = floatWindowManager
      // The view is built on the calling thread, and only showView is dispatched. An exception
      // inside the launched block is not caught by this try.
      val view = DataFloatWindowView(context = context, manager = floatWindowManager, data = data)
      AppDispatchers.launch(ApmThreadPool.main.immediate) {
        manager.showView(view)
      }
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  /**
   * The flag makes repeated calls add the foreground listener only once. Both the check and show
   * run inside the launched block, not on the calling thread.
   */
  override fun showDebugWindow(activity: Activity?, handleCrash: Boolean) {
    try {
      AppDispatchers.launch(ApmThreadPool.main.immediate) {
        val debugWindow = window
        debugWindow.show(activity, handleCrash)
        if (!debugWindow.isForegroundListenerAdded) {
          debugWindow.isForegroundListenerAdded = true
          AppForegroundTracker.addListener(debugWindow.foregroundListener)
        }
      }
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  override fun showFullLoadDetails(context: Context) {
    try {
      val manager = floatWindowManager
      val view = FullLoadWindowView(context = context, manager = floatWindowManager)
      AppDispatchers.launch(ApmThreadPool.main.immediate) {
        manager.showView(view)
      }
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  override fun taskFactory(): TaskProvider {
    // The provider gets the same manager instance as the views, so task output and the debug UI
    // share one window manager.
    return WindowTaskProvider(enable = ToggleBucket.isUiEnabled(), manager = floatWindowManager)
  }

  override fun taskFactories(): List<TaskProvider>? = null

  /**
   * Unlike the message and status updates, this call runs addButtonItem directly on the calling
   * thread.
   */
  override fun updateButton(item: DebugButtonItem, replaceMultiple: Boolean) {
    try {
      floatWindowManager.addButtonItem(item, replaceMultiple)
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  override fun updateMsg(msgType: String, msg: String) {
    try {
      val manager = floatWindowManager
      AppDispatchers.launch(ApmThreadPool.main.immediate) {
        manager.updateMsg(msgType, msg)
      }
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }

  override fun updateStatus(key: String, value: String) {
    try {
      val manager = floatWindowManager
      AppDispatchers.launch(ApmThreadPool.main.immediate) {
        manager.updateStatus(key, value)
      }
    } catch (t: Throwable) {
      printStackTraceSafely(t)
    }
  }
}
