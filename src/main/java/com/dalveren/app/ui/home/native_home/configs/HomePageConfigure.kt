package com.dalveren.app.ui.home.native_home.configs

/**
 * How the home page is built: natively or as a React page.
 */
object HomePageConfigure {

    @JvmField
    var nativeHomeEnabled = false

    /** Set when home's window was hidden while it was created (the ANR optimization). */
    @JvmField
    var homeHiddenOnCreate = false

    fun isNativeHomeEnabled(): Boolean = nativeHomeEnabled
}
