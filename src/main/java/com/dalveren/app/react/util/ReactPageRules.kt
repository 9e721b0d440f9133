package com.dalveren.app.react.util

/** What the app decides by a React page's module name. */
object ReactPageRules {
    /** Pages that the app's router may open as React pages when the route config gives no routes. */
    @JvmField
    val ROUTABLE_PATTERNS: List<Regex> = listOf(Regex("@shopee-rn/.+"))

    /** Modules shown on black, with a black navigation bar (none by default). */
    @JvmField
    val darkModules = mutableSetOf<String>()

    /** The modules of the pages created since the app started, the newest last. */
    @JvmField
    val createdPages = mutableListOf<String>()

    @JvmStatic
    fun isDarkBackground(moduleName: String?): Boolean =
        moduleName != null && moduleName in darkModules

    @JvmStatic
    fun isDarkNavigationBar(moduleName: String?): Boolean = isDarkBackground(moduleName)

    @JvmStatic
    fun onPageCreated(moduleName: String?) {
        moduleName?.let { createdPages.add(it) }
    }
}
