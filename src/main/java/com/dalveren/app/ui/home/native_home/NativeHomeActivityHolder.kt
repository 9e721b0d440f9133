package com.dalveren.app.ui.home.native_home

import com.dalveren.app.ui.home.HomeActivity
import java.lang.ref.WeakReference

/** The home activity that the native home's background work reports to, if it still lives. */
object NativeHomeActivityHolder {
    @JvmField
    var activityRef: WeakReference<HomeActivity>? = null
}
