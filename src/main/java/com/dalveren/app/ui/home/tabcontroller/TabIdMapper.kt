package com.dalveren.app.ui.home.tabcontroller

/** The home tab that shows an AppRL page, by the page's name; home for a page no tab shows. */
object TabIdMapper {
    private val tabs = mapOf(
        "MAIN_PAGE" to "home",
        "MALL" to "mall",
        "LIVE_STREAMING" to "live_streaming",
        "NOTIFICATION" to "notification",
        "ME" to "me",
        "POSTS" to "me"
    )

    @JvmStatic
    fun fromPageName(pageName: String?): String = tabs[pageName] ?: "home"
}
