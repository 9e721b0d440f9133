/*
 * Handles broadcasts that switch the APM debug overlay on or off, and ignores them entirely unless
 * the debug window manager reports APM UI as enabled. A show action maps to true and a hide action
 * to false. The choice is saved to private preferences under window_enabled before the UI module
 * is resolved. The window is then shown or hidden, and a result code and text are set for the
 * sender.
 */
package com.dalveren.luban.module.ui.business

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.debugwindow.DebugWindowManager
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContext

class ApmUiReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when {
            !DebugWindowManager.isApmUiEnabled -> {
                return
            }
        }
        // Any other action yields null, so the let block is skipped and neither the preference nor
        // the window changes.
        when (intent.action) {
            "com.dalveren.luban.action.SHOW_APM_UI" -> true
            "com.dalveren.luban.action.HIDE_APM_UI" -> false
            else -> null
        }?.let { enabled ->
            context.getSharedPreferences("luban_apm_ui", Context.MODE_PRIVATE).edit().putBoolean("window_enabled", enabled).apply()
            // Every failure inside is absorbed, including the debug-build exception below; in that
            // case the preference is already written but resultCode and resultData stay unset.
            runCatching {
                // The loader is tried first and the registry factory second. Only debug builds
                // turn a missing factory into an exception; release builds fall back to null.
                val api = (try {
                    SpearLoader.get(UIModuleApi::class.java)
                } catch (e: Throwable) {
                    null
                }) ?: if (AppContext.isDebug) {
                    // in debug builds a missing registration is a programming error
                    SpearRegistry.factories[UIModuleApi::class.java]?.invoke() as? UIModuleApi
                        ?: throw RuntimeException(
                            "get ${UIModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                } else {
                    try {
                        SpearRegistry.factories[UIModuleApi::class.java]?.invoke() as? UIModuleApi
                    } catch (e: Throwable) {
                        null
                    }
                }
                // In release builds api can still be null here; then the window does not change,
                // yet RESULT_OK is still reported.
                if (enabled) {
                    api?.showDebugWindow(activity = null, enableAutoSize = true)
                } else {
                    api?.hideDebugWindow()
                }
                resultCode = Activity.RESULT_OK
                resultData = if (enabled) {
                    "APM UI enabled; overlay permission required"
                } else {
                    "APM UI disabled"
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: ApmUiReceiver? = null
    }
}
