package com.dalveren.app.biz.shopeecommonbiz.commonbiz.shopeecommonbiz.imagerescale

import android.content.Context
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.Interceptor

/** The image rescale service, found through the ServiceRouter: it rewrites and intercepts image links. */
interface ImageRescaleService {
    fun removeWebPExtBasedOnConfig(url: String, context: Context, appContext: AppContext): String?

    fun getInterceptor(): Interceptor
}
