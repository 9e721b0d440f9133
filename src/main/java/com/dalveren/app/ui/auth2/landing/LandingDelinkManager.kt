package com.dalveren.app.ui.auth2.landing

/** The unlink flow that starts on the login landing page. */
object LandingDelinkManager {
    @JvmField
    var isDelinkFlowRunning = false
}
