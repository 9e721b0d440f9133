/*
 * Declares the hooks an APM integration supplies to Glide: OkHttp event-listener and interceptor
 * factories, a URL loader factory built over a given call factory, and an optional request
 * listener. It also receives disk and memory cache notices, and inherits the resource-cache get,
 * put and remove calls.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener
import com.dalveren.core.imageloader.ExtraInfo
import java.io.InputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * Provides glide integration with APM.
 */
interface ApmGlideListener : ApmLruResourceCacheListener {
    fun okHttpEventListenerFactory(): EventListener.Factory

    fun okHttpInterceptor(): Interceptor

    fun buildApmOkHttpUrlLoaderFactory(callFactory: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream>

    fun installGlideInfoListener(context: Context, glide: Glide, requestManager: RequestManager)

    fun notifyDiskCacheFolder(isExternalCache: Boolean, cacheDirPath: String)

    fun getApmRequestListener(): RequestListener<Any>?

    fun getApmGlideUrlKey(): Option<String?>

    /**
     * GlideEngine sets each request's extra info under this key when both the key and the info
     * exist. It stores the loaded model as text under the URL key and the pre-rewrite source under
     * the source URL key.
     */
    fun getApmExtraKey(): Option<ExtraInfo?>

    fun getApmGlideSourceUrlKey(): Option<String?>

    fun notifyMemoryCache(memoryCache: MemoryCache?)

}
