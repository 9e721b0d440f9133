package com.dalveren.app.stability

import android.app.Activity
import android.os.Bundle

/** Prepares a saved state before an activity restores its views from it. */
object StateRestoreHelper {

    /** The app's own parcelables in the state are read with the activity's class loader. */
    @JvmStatic
    fun beforeRestore(activity: Activity, bundle: Bundle) {
        bundle.classLoader = activity.classLoader
    }
}
