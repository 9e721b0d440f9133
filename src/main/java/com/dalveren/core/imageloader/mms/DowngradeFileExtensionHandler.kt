package com.dalveren.core.imageloader.mms

import android.content.Context
import com.dalveren.core.context.AppContext

/** Rewrites an MMS image URL's file extension, or returns null to keep it. */
fun interface DowngradeFileExtensionHandler {
    fun removeWebPExtBasedOnConfig(url: String, context: Context, appContext: AppContext): String?
}
