package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.autotracker.interfaces.AutoTrackProvider

/** The screen that the native home's tracking runs in. */
interface NativeHomeTrackerHost {
    fun getAutoTracker(): AutoTrackProvider
}
