package com.dalveren.app.ui.home.handler

import android.app.Activity
import android.content.Intent
import com.dalveren.app.ui.home.HomeActivity

/** Home's DRE tabs: their listeners hear of the activity's start, stop and results. */
class DREHomeHandler(@JvmField val activity: HomeActivity) : HomeHandlerBase() {

    /** A DRE page on home. */
    interface Listener {
        fun onStart()

        fun onStop()

        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    }

    /** The screen that has a DRE home handler. */
    interface Host {
        fun getDreHomeHandler(): DREHomeHandler?
    }

    @JvmField
    val listeners = ArrayList<Listener>()
}
