package com.dalveren.sz.serviceinterface

import android.app.Activity
import android.content.Intent
import com.dalveren.core.servicerouter.ServiceRouter

/** Hands a short video page's activity results to the live rooms it shows. */
object LiveActivityResultHelper {
    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, data: Intent?, resultCode: Int) {
        ServiceRouter.get(ILiveProvider::class.java)?.onActivityResult(activity, requestCode, resultCode, data)
    }
}
