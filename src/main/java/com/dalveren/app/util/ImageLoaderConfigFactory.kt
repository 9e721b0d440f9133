package com.dalveren.app.util

import com.dalveren.core.imageloader.ImageLoaderConfig
import okhttp3.OkHttpClient

/**
 * Starts the image loader settings of the app's image contexts.
 */
object ImageLoaderConfigFactory {

    fun newBuilder(client: OkHttpClient): ImageLoaderConfig.Builder = ImageLoaderConfig.Builder().withOkHttpClient(client)
}
