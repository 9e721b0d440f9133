package com.dalveren.commonbase

import android.app.Activity
import android.content.Context
import android.os.Bundle

/** Work that every screen of the app does, called from the screen's lifecycle. */
interface ActivityDelegate {
    /** The context to attach in place of the given one, or null to keep it. */
    fun attachBaseContext(context: Context): Context?

    fun onCreate(activity: Activity, savedInstanceState: Bundle?)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
