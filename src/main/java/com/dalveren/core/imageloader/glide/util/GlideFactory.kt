package com.dalveren.core.imageloader.glide.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.glide.ApmGlideListener
import com.dalveren.core.imageloader.glide.SharedInstances
import com.dalveren.core.imageloader.glide.modelloader.ModelLoaderWrapper
import java.io.InputStream

/**
 * Makes the engines' Glide. Glide binds every request manager to its one instance of the process,
 * so the first engine to ask sets it up, from the shared instances and its config; the others get
 * that same instance.
 */
object GlideFactory {
    private var initialized = false

    @JvmStatic
    fun newGlideInstance(
        appContext: Context,
        apmGlideListener: ApmGlideListener?,
        config: ImageLoaderConfig?,
        baseContext: AppContext?
    ): Glide = synchronized(this) {
        if (!initialized) {
            val shared = SharedInstances.getInstance(appContext, apmGlideListener)
            val builder = GlideBuilder()
                .setMemorySizeCalculator(shared.memorySizeCalculator)
                .setBitmapPool(shared.defaultBitmapPool)
                .setArrayPool(shared.defaultArrayPool)
                .setMemoryCache(shared.defaultMemoryCache)
                .setDiskCache(config?.diskCacheInfo?.let {
                    InternalCacheDiskCacheFactory(appContext, it.diskCacheName ?: "image_manager_disk_cache", it.diskCacheSize)
                } ?: shared.defaultInternalCacheDiskCacheFactory)
                .setSourceExecutor(shared.defaultSourceExecutor)
                .setDiskCacheExecutor(config?.diskCacheExecutor?.let {
                    GlideExecutor.newDiskCacheBuilder().setThreadCount(it.threadCount).setName(it.name)
                        .setThreadTimeoutMillis(it.threadTimeout).build()
                } ?: shared.defaultDiskCacheExecutor)
                .setAnimationExecutor(shared.defaultAnimationExecutor)
                .addGlobalRequestListener(ReportingListener)
            apmGlideListener?.getApmRequestListener()?.let { builder.addGlobalRequestListener(it) }
            when (config?.decodeFormat ?: shared.defaultDecodeFormat) {
                DecodeFormat.PREFER_RGB_565 ->
                    builder.setDefaultRequestOptions(RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565))
                DecodeFormat.PREFER_ARGB_8888 ->
                    builder.setDefaultRequestOptions(RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                null -> Unit
            }
            Glide.init(appContext, builder)
            val registry = Glide.get(appContext).registry
            registry.prepend(ModelLoaderWrapper::class.java, InputStream::class.java, ModelLoaderWrapper.Factory())
            val okHttpClient = config?.okHttpClient ?: shared.defaultOkHttpClient
            if (okHttpClient != null && apmGlideListener != null) {
                registry.replace(GlideUrl::class.java, InputStream::class.java, apmGlideListener.buildApmOkHttpUrlLoaderFactory(okHttpClient))
            }
            initialized = true
        }
        Glide.get(appContext)
    }

    /** Hands the failures that Glide reports to the report hook that the engine factory sets. */
    private object ReportingListener : RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean): Boolean {
            e?.let { com.dalveren.core.imageloader.glide.GlideFailureHook.onFailure?.invoke(it) }
            return false
        }

        override fun onResourceReady(
            resource: Any?,
            model: Any?,
            target: Target<Any>?,
            dataSource: com.bumptech.glide.load.DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
