package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.c
import com.bumptech.glide.load.engine.bitmap_recycle.b
import com.bumptech.glide.load.engine.bitmap_recycle.d
import com.bumptech.glide.load.engine.bitmap_recycle.e
import com.bumptech.glide.load.engine.bitmap_recycle.i
import com.bumptech.glide.load.engine.bitmap_recycle.k
import com.bumptech.glide.load.engine.cache.j
import com.bumptech.glide.load.engine.cache.m
import com.bumptech.glide.load.engine.executor.a
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.apms.ApmLruResourceCache
import com.dalveren.core.imageloader.glide.util.CheckDiskCacheHelper
import com.dalveren.core.imageloader.glide.util.GlideFactory
import okhttp3.OkHttpClient

/**
 * One process-wide instance whose lazy members are each built once, on first read; the first
 * caller's context and listener are kept for all later callers.
 */
internal class SharedInstances private constructor(private val appContext: Context, private val apmGlideListener: ApmGlideListener?) {

    // Size fields of the calculator: a = bitmap pool, b = memory cache, c = array pool
    val memorySizeCalculator: m by lazy { m(m.a(appContext)) }
    val defaultSourceExecutor: a by lazy {
        ImageLoaderManager.getDefaultImageLoaderConfig()?.sourceCacheExecutor?.let {
            val builder = a.b(false)
            a.d()
            builder.b = it.threadCount
            builder.c = it.threadCount
            builder.f = it.name
            builder.e_3 = a.e.a
            builder.a()
        } ?: a.b(false).let { builder ->
            builder.b = a.d()
            builder.c = builder.b
            builder.f = "source"
            builder.a()
        }
    }
    val defaultDiskCacheExecutor: a by lazy {
        ImageLoaderManager.getDefaultImageLoaderConfig()?.diskCacheExecutor?.let {
            val builder = a.b(true)
            builder.b = it.threadCount
            builder.c = it.threadCount
            builder.f = it.name
            builder.e_3 = a.e.a
            builder.a()
        } ?: a.b(true).let { builder ->
            builder.b = 1
            builder.c = 1
            builder.f = "disk-cache"
            builder.a()
        }
    }
    val defaultAnimationExecutor: a by lazy { a.u() }
    val defaultBitmapPool: d by lazy {
        // A non-positive calculator size selects e() instead of a sized k.
        if (memorySizeCalculator.a > 0) k(memorySizeCalculator.a.toLong()) else e()
    }

    val defaultArrayPool: b by lazy { i(memorySizeCalculator.c) }
    /**
     * A configured memoryCacheSize takes precedence over the calculator's b.
     */
    val defaultMemoryCache: ApmLruResourceCache by lazy { ApmLruResourceCache(ImageLoaderManager.getDefaultImageLoaderConfig()?.memoryCacheSize?.toLong() ?: memorySizeCalculator.b.toLong(), apmGlideListener) }
    val defaultInternalCacheDiskCacheFactory: j by lazy {
        ImageLoaderManager.getDefaultImageLoaderConfig()?.diskCacheInfo?.let {
            // A null or empty configured name falls back to the default name.
            j(it.diskCacheSize.toLong(), if (it.diskCacheName.isNullOrEmpty()) "image_manager_disk_cache" else it.diskCacheName, appContext)
        } ?: j(250 * 1024 * 1024L, "image_manager_disk_cache", appContext)
    }

    /**
     * Always uses the default name, even when diskCacheInfo names another.
     */
    val defaultCheckDiskCacheHelper: CheckDiskCacheHelper by lazy { CheckDiskCacheHelper(appContext, "image_manager_disk_cache") }
    /**
     * Read eagerly at construction, unlike the lazy members, so config set afterwards is not seen.
     */
    val defaultDecodeFormat: DecodeFormat? = ImageLoaderManager.getDefaultImageLoaderConfig()?.decodeFormat
    val defaultOkHttpClient: OkHttpClient? = ImageLoaderManager.getDefaultImageLoaderConfig()?.okHttpClient
    val defaultNetworkTimeoutMs: Long? = ImageLoaderManager.getDefaultImageLoaderConfig()?.networkTimeoutMs
    val defaultGlide: c by lazy { GlideFactory.newGlideInstance(appContext, apmGlideListener, null, null) }

    companion object {

        @Volatile
        private var instance: SharedInstances? = null

        /**
         * Double-checked locking on the volatile field, so at most one instance is created;
         * arguments from later calls are ignored.
         */
        fun getInstance(appContext: Context, listener: ApmGlideListener?): SharedInstances {
            if (null == instance) {
                synchronized(SharedInstances::class.java) {
                    if (null == instance) {
                        instance = SharedInstances(appContext, listener)
                    }
                }
            }
            return instance!!
        }
    }
}
