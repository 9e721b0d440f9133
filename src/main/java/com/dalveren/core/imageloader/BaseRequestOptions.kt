package com.dalveren.core.imageloader

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.metrics.MetricsCallback
import com.dalveren.core.imageloader.mms.MMSInfo
import com.dalveren.core.imageloader.transformation.Transformation

/** The options of an image request; null leaves an option to the engine's default. */
@Suppress("UNCHECKED_CAST")
abstract class BaseRequestOptions<T : BaseRequestOptions<T>> {
    protected var errorId: Int? = null
    protected var errorDrawable: Drawable? = null
    protected var fallbackId: Int? = null
    protected var fallbackDrawable: Drawable? = null
    protected var placeholderId: Int? = null
    protected var placeholderDrawable: Drawable? = null
    protected var overrideHeight: Int? = null
    protected var overrideWidth: Int? = null
    protected var optimalHeight: Int? = null
    protected var optimalWidth: Int? = null
    protected var skipOptimalSize: Boolean? = null
    protected var scaleType: ImageScaleType? = null
    protected var transformations: List<Transformation>? = null
    protected var diskCacheStrategy: DiskCacheStrategy? = null
    protected var onlyRetrieveFromCache: Boolean? = null
    protected var skipMemoryCache: Boolean? = null
    protected var timeoutMs: Int? = null
    protected var diskCacheChoice: String? = null
    protected var memoryCacheChoice: String? = null
    protected var decodeFormat: DecodeFormat? = null
    protected var rotationDegrees: Int? = null
    protected var dontAnimate: Boolean? = null
    protected var crossFadeDurationMs: Int? = null
    protected var priority: Priority? = null
    protected var extraInfo: ExtraInfo? = null
    @JvmField
    protected var mmsInfo: MMSInfo? = null
    @JvmField
    protected var metricsCallback: MetricsCallback? = null

    fun diskCacheStrategy(strategy: DiskCacheStrategy): T {
        diskCacheStrategy = strategy
        return this as T
    }

    fun priority(priority: Priority): T {
        this.priority = priority
        return this as T
    }

    fun skipMemoryCache(skip: Boolean): T {
        skipMemoryCache = skip
        return this as T
    }

    /** Loads the image at this size in pixels rather than the view's. */
    fun override(width: Int, height: Int): T {
        overrideWidth = width
        overrideHeight = height
        return this as T
    }

    fun centerCrop(): T {
        scaleType = ImageScaleType.CENTER_CROP
        return this as T
    }

    fun setMetricsCallback(callback: MetricsCallback) {
        metricsCallback = callback
    }

    fun setMmsInfo(info: MMSInfo) {
        mmsInfo = info
    }

    /** Takes each option that the other options set. */
    fun apply(options: BaseRequestOptions<*>): T {
        options.diskCacheStrategy?.let { diskCacheStrategy = it }
        options.priority?.let { priority = it }
        options.skipMemoryCache?.let { skipMemoryCache = it }
        options.overrideWidth?.let { overrideWidth = it }
        options.overrideHeight?.let { overrideHeight = it }
        options.scaleType?.let { scaleType = it }
        return this as T
    }
}
