/*
 * Keeps one process-wide set of Glide building blocks: executors, bitmap and array pools, memory
 * cache, disk cache factory and a Glide instance. Most members are built lazily on first access
 * and read ImageLoaderManager.defaultImageLoaderConfig then, falling back to calculated or fixed
 * defaults when the config or a field is null. The pools and the fallback memory cache size all
 * come from one shared MemorySizeCalculator. getInstance creates the object once, so the first
 * caller's context and listener stay in use.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.apms.ApmLruResourceCache
import com.dalveren.core.imageloader.glide.util.CheckDiskCacheHelper
import com.dalveren.core.imageloader.glide.util.GlideFactory
import okhttp3.OkHttpClient

internal class SharedInstances private constructor(private val appContext: Context, private val apmGlideListener: ApmGlideListener?) {

    /**
     * Lazy and shared, so the pools and the memory cache fallback take their sizes from a single
     * calculation.
     */
    val memorySizeCalculator: MemorySizeCalculator by lazy { MemorySizeCalculator.Builder(appContext).build() }
    /**
     * With a configured sourceCacheExecutor its thread count and name are used and uncaught
     * throwables are ignored; otherwise the executor uses the calculated best thread count and the
     * name "source".
     */
    val defaultSourceExecutor: GlideExecutor by lazy {
        ImageLoaderManager.defaultImageLoaderConfig?.sourceCacheExecutor?.let {
            GlideExecutor.newSourceBuilder()
                .setThreadCount(it.threadCount)
                .setName(it.name)
                .setUncaughtThrowableStrategy(GlideExecutor.UncaughtThrowableStrategy.IGNORE)
                .build()
        } ?: GlideExecutor.newSourceBuilder().let { builder ->
            builder.setThreadCount(GlideExecutor.calculateBestThreadCount())
            builder.setName("source")
            builder.build()
        }
    }
    /**
     * Same choice as the source executor, except that the fallback runs on one thread named
     * "disk-cache".
     */
    val defaultDiskCacheExecutor: GlideExecutor by lazy {
        ImageLoaderManager.defaultImageLoaderConfig?.diskCacheExecutor?.let {
            GlideExecutor.newDiskCacheBuilder()
                .setThreadCount(it.threadCount)
                .setName(it.name)
                .setUncaughtThrowableStrategy(GlideExecutor.UncaughtThrowableStrategy.IGNORE)
                .build()
        } ?: GlideExecutor.newDiskCacheBuilder().let { builder ->
            builder.setThreadCount(1)
            builder.setName("disk-cache")
            builder.build()
        }
    }
    val defaultAnimationExecutor: GlideExecutor by lazy { GlideExecutor.newAnimationExecutor() }
    val defaultBitmapPool: BitmapPool by lazy {
        // A non-positive calculator size selects the adapter, which pools nothing.
        if (memorySizeCalculator.bitmapPoolSize > 0) LruBitmapPool(memorySizeCalculator.bitmapPoolSize.toLong()) else BitmapPoolAdapter()
    }

    /**
     * The array pool size always comes from the calculator, with no config override.
     */
    val defaultArrayPool: ArrayPool by lazy { LruArrayPool(memorySizeCalculator.arrayPoolSizeInBytes) }
    /**
     * A configured memoryCacheSize takes precedence over the calculator's.
     */
    val defaultMemoryCache: ApmLruResourceCache by lazy { ApmLruResourceCache(ImageLoaderManager.defaultImageLoaderConfig?.memoryCacheSize?.toLong() ?: memorySizeCalculator.memoryCacheSize.toLong(), apmGlideListener) }
    /**
     * An empty or null diskCacheName falls back to the default name, and the configured size is
     * used as given. Without diskCacheInfo the default name is paired with 250 * 1024 * 1024 =
     * 262,144,000 bytes.
     */
    val defaultInternalCacheDiskCacheFactory: InternalCacheDiskCacheFactory by lazy {
        ImageLoaderManager.defaultImageLoaderConfig?.diskCacheInfo?.let {
            InternalCacheDiskCacheFactory(appContext, if (it.diskCacheName.isNullOrEmpty()) "image_manager_disk_cache" else it.diskCacheName, it.diskCacheSize.toLong())
        } ?: InternalCacheDiskCacheFactory(appContext, "image_manager_disk_cache", 250 * 1024 * 1024L)
    }

    /**
     * Always given the default cache name, whatever diskCacheName is configured.
     */
    val defaultCheckDiskCacheHelper: CheckDiskCacheHelper by lazy { CheckDiskCacheHelper(appContext, "image_manager_disk_cache") }
    /**
     * Unlike the lazy members, these three read the config once, when the singleton is
     * constructed, and are null if the config or field is absent then.
     */
    val defaultDecodeFormat: DecodeFormat? = ImageLoaderManager.defaultImageLoaderConfig?.decodeFormat
    val defaultOkHttpClient: OkHttpClient? = ImageLoaderManager.defaultImageLoaderConfig?.okHttpClient
    val defaultNetworkTimeoutMs: Long? = ImageLoaderManager.defaultImageLoaderConfig?.networkTimeoutMs
    val defaultGlide: Glide by lazy { GlideFactory.newGlideInstance(appContext, apmGlideListener, null, null) }

    companion object {

        /**
         * Volatile lets a thread that sees a non-null value in the unlocked check also see a fully
         * constructed object.
         */
        @Volatile
        private var instance: SharedInstances? = null

        fun getInstance(appContext: Context, listener: ApmGlideListener?): SharedInstances {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both saw null from each creating an instance.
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
