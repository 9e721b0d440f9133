package com.dalveren.app.ui.webview

import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.plugin.PluginHost

/** Once the plugins are ready, loads the screen's URL in its page. */
class PluginInitTask(private val activity: WebPageActivity) : PluginHost.PluginDoneListener {
    override fun onDone() {
        if (activity.isFinishing) return
        (activity.activePage as? WebPageView)?.bindModel(WebPageModel(activity.url))
    }
}
