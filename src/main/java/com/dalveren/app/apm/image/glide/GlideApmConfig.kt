package com.dalveren.app.apm.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.request.RequestListener
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.core.imageloader.glide.ApmGlideListener
import java.io.InputStream
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * The APM's side of the Glide engine: the option keys that carry a request's APM values, and the
 * OkHttp parts of image fetches. With disableOkHttpCache, image fetches skip OkHttp's cache.
 */
class GlideApmConfig(private val disableOkHttpCache: Boolean) : ApmGlideListener {
    private val glideUrlKey = Option.memory<String?>("com.dalveren.apm.glide.url")
    private val glideSourceUrlKey = Option.memory<String?>("com.dalveren.apm.glide.source_url")
    private val extraKey = Option.memory<ExtraInfo?>("com.dalveren.apm.glide.extra")

    @Volatile
    var diskCacheFolder: String? = null
        private set

    @Volatile
    var memoryCache: MemoryCache? = null
        private set

    override fun okHttpEventListenerFactory(): EventListener.Factory =
        object : EventListener.Factory {
            override fun create(call: Call): EventListener = EventListener.NONE
        }

    override fun okHttpInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(
            if (disableOkHttpCache) request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build() else request
        )
    }

    override fun buildApmOkHttpUrlLoaderFactory(callFactory: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream> =
        OkHttpUrlLoader.Factory(callFactory)

    override fun installGlideInfoListener(context: Context, glide: Glide, requestManager: RequestManager) {
    }

    override fun notifyDiskCacheFolder(isExternalCache: Boolean, cacheDirPath: String) {
        diskCacheFolder = cacheDirPath
    }

    override fun getApmRequestListener(): RequestListener<Any>? = null

    override fun getApmGlideUrlKey(): Option<String?> = glideUrlKey

    override fun getApmExtraKey(): Option<ExtraInfo?> = extraKey

    override fun getApmGlideSourceUrlKey(): Option<String?> = glideSourceUrlKey

    override fun notifyMemoryCache(memoryCache: MemoryCache?) {
        this.memoryCache = memoryCache
    }

    override fun get(key: Key) {
    }

    override fun put(key: Key, resource: Resource<*>?) {
    }

    override fun remove(key: Key) {
    }
}
