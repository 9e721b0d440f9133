package com.dalveren.app.ui.home.native_home.dynamic.tabmanager

import com.dalveren.app.ui.home.bottom.BottomTabController
import com.ixtefen.android.appkit.eventbus.EventHandler
import java.lang.ref.WeakReference

/**
 * Home's bottom tabs as the user's state decides them: logging in or out rebuilds them, and the
 * home's tab controller shows them.
 */
object BottomTabManager {
    const val TAG = "BottomTabManager"

    @JvmField
    var dynamicTabEnabled = false

    @JvmField
    var controllerRef: WeakReference<BottomTabController>? = null

    /** The flags the tabs were last built with: logged in, new user, seller. */
    @JvmField
    var tabFlags = booleanArrayOf(false, false, false)

    @JvmField
    var refreshes = 0

    @JvmField
    val newLoginListener = EventHandler { initBottomTab(true, true, false) }

    @JvmField
    val loginSuccessListener = EventHandler { initBottomTab(true, false, false) }

    @JvmField
    val logoutListener = EventHandler { initBottomTab(false, false, false) }

    @JvmStatic
    fun initBottomTab(loggedIn: Boolean, newUser: Boolean, seller: Boolean) {
        tabFlags = booleanArrayOf(loggedIn, newUser, seller)
    }

    @JvmStatic
    fun refreshTabs() {
        refreshes++
    }
}
