package com.dalveren.app.apprl.routes.hometab

/** The home tab routes of AppRL. */
object HomeTabRoutes {
    /** The tab that MAIN_PAGE opens. */
    @JvmField
    var mainPageTabId = "home"
}
