/*
 * Exposes a web bridge module named configureStatusBarStyle that applies the style from a
 * StatusBarStyleRequest to the status bar through a StatusBarProvider. onBridgeCalled posts a
 * StatusBarStyleRunnable to the UI thread, and that runnable reads the provider back through
 * getStatusBarProvider and sends the response through this bridge.
 */
package com.dalveren.addon.statusbar.bridge.web

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.AddonResponseData
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.statusbar.StatusBarProvider
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

class ConfigureStatusBarBridge(context: Context, statusBarProvider: StatusBarProvider):WebBridgeModule<StatusBarStyleRequest, AddonResponses<AddonResponseData>>(context,
    StatusBarStyleRequest::class.java as Class<StatusBarStyleRequest>, AddonResponses::class.java as Class<AddonResponses<AddonResponseData>>) {
    private val statusBarProvider: StatusBarProvider = statusBarProvider

    override fun getModuleName(): String {
        return "configureStatusBarStyle"
    }

    override fun onBridgeCalled(req: StatusBarStyleRequest?) {
        val context = getContext()

        // The status bar can only be styled from an activity, on the UI thread
        if (context is Activity && req != null) {
            // When the context is not an Activity or the request is null, nothing is posted and
            // this method sends no response.
            UiThreadUtil.runOnUiThread(StatusBarStyleRunnable(this, context, req))
        }
    }

    fun getStatusBarProvider(): StatusBarProvider{
        return statusBarProvider
    }
}
