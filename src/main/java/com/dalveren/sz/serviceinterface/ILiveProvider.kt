package com.dalveren.sz.serviceinterface

import android.app.Activity
import android.content.Intent

/** What the live module offers the short video pages that show live rooms; it registers it with the service router. */
interface ILiveProvider {
    fun getLiveReactTags(activity: Activity): List<Int>?

    fun onActivityDestroy(activity: Activity)

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
