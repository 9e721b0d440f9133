package com.dalveren.sz.mediasdk.kv

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext

/** The media SDK's stored flags (such as the guides shown), in the app's preferences. */
object MediaKvStore {
    @JvmStatic
    val preferences: SharedPreferences
        get() = BaseContext.appContext!!.getSharedPreferences("media_sdk_kv", Context.MODE_PRIVATE)
}
