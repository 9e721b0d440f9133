package com.dalveren.core.imageloader

/** The image loader's switches that the app's remote config sets. */
object ImageLoaderFeatureToggles {
    @JvmStatic
    var enableMmsSdkSdnsAbtestMetricsUpload = false
}
