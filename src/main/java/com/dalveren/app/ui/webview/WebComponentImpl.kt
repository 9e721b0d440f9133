package com.dalveren.app.ui.webview

import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.TrafficVerifier
import com.dalveren.app.web.bridge.WebBridge

/** The web page screen's component, wired by hand on the user's component and the screen's module. */
class WebComponentImpl private constructor(
    private val appUserComponent: AppUserComponent,
    private val activityModule: ActivityModule
) : WebComponent {

    /** The screen's JS bridges, made once for the screen. */
    val webBridge by lazy { WebBridge(activityModule.activity) }

    override fun inject(activity: WebPageActivity) {
        activity.eventBus = EventBus()
        activity.webBridge = webBridge
        activity.trackingService = BiTrackerV3(System.currentTimeMillis().toString(), "webview")
        activity.filePicker = appUserComponent.getFilePicker()
        activity.trafficVerifier = TrafficVerifier()
    }

    class Builder {
        var appUserComponent: AppUserComponent? = null
        var activityModule: ActivityModule? = null

        fun build(): WebComponentImpl = WebComponentImpl(appUserComponent!!, activityModule!!)
    }
}
