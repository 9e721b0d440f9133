package com.dalveren.app.apprl.routes.hometab

/** The AppRL route of the home screen's tabs. */
object HomeTabRoute {
    const val PATH = "home_tab"
}
