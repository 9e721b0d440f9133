package com.dalveren.sz.mediasdk

import android.content.Context
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext

/** Where the media SDK runs: the application context that its pages set at their start. */
class MediaSdkEnv {

    fun getAppContext(): Context? = BaseContext.appContext

    object Holder {
        @JvmField
        val INSTANCE = MediaSdkEnv()
    }
}
