package com.dalveren.app.ui.webview

import android.app.Activity
import android.content.Intent
import com.dalveren.app.plugin.PluginHost
import com.dalveren.sdk.ShopeeSdk

/** Once the plugins are ready, hands a result that came from the SDK's screens to the SDK. */
class PluginResultTask(
    private val activity: Activity,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) : PluginHost.PluginDoneListener {
    override fun onDone() {
        ShopeeSdk.getInstance().activityResultListener.onActivityResult(activity, requestCode, resultCode, data)
    }
}
