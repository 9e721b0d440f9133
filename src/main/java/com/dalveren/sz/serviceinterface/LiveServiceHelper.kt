package com.dalveren.sz.serviceinterface

import android.app.Activity
import android.content.Intent

/** Hands activity results to the live streaming feature that home's live tab hosts. */
object LiveServiceHelper {
    /** Told of the results that reach home while its live tab is shown. */
    interface ResultListener {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    }

    @JvmField
    var listener: ResultListener? = null

    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        listener?.onActivityResult(activity, requestCode, resultCode, data)
    }
}
