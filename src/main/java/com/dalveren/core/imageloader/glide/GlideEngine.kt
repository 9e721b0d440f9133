/*
 * Implements the image loader engine on Glide. Each entry point turns a library Request into a
 * Glide RequestBuilder, attaches listeners for performance events and monitoring, and starts it
 * into an ImageView, a wrapped target, a preload or a blocking get. Every request first goes
 * through createRequestBuilderWithModification. That step replaces MMS image info with generated
 * URLs, lets the configured interceptor adjust the source URL and cache flags, and then maps each
 * field onto the builder. The Glide instance, the disk cache helper and the target map are created
 * lazily and shared by all calls on one engine. The load, preload, clear, pause and resume entry
 * points catch exceptions and pass them to the reporting handler.
 */
package com.dalveren.core.imageloader.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.cache.h
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.dalveren.app.util.imagerescale.ImageRescaleTracker
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.CacheOverrideState
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.DiskCacheInfo
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ExtraKey
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderFeatureToggles
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.ImageStatusProvider
import com.dalveren.core.imageloader.Interceptor
import com.dalveren.core.imageloader.InterceptorRequest
import com.dalveren.core.imageloader.LoaderEngine
import com.dalveren.core.imageloader.ModelLoader
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.Request
import com.dalveren.core.imageloader.RequestUrl
import com.dalveren.core.imageloader.glide.delegate.BitmapTransformationDelegate
import com.dalveren.core.imageloader.glide.modelloader.ModelLoaderWrapper
import com.dalveren.core.imageloader.glide.util.CheckDiskCacheHelper
import com.dalveren.core.imageloader.glide.util.CombinePriorityConfig
import com.dalveren.core.imageloader.glide.util.GlideFactory
import com.dalveren.core.imageloader.target.ImageViewTarget
import com.dalveren.core.imageloader.target.Target
import com.dalveren.core.imageloader.transformation.CenterCrop
import com.dalveren.core.imageloader.transformation.CenterInside
import com.dalveren.core.imageloader.transformation.FitCenter
import com.dalveren.sz.endpoint.endpointservice.schedule.config.ScheduleConfigManager
import com.dalveren.sz.endpoint.endpointservice.schedule.urlgenerate.MMSImgUrlGenerateEntry
import com.dalveren.sz.endpoint.endpointservice.schedule.utils.ErrorLogUtil
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException
import com.bumptech.glide.RequestManager
import com.bumptech.glide.Priority as GlidePriority
import com.bumptech.glide.load.DataSource as GlideDataSource
import com.bumptech.glide.load.DecodeFormat as GlideDecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy as GlideDiskCacheStrategy
import com.bumptech.glide.request.RequestListener as GlideRequestListener
import com.bumptech.glide.request.target.Target as GlideTarget

private const val TAG = "GlideEngine"

private const val SDNS_ABTEST_KEY = "sdns-abtest"

/**
 * Takes the request manager from this instance's retriever. Requests therefore run on this
 * engine's Glide, which may be a custom one from GlideFactory, rather than the one
 * Glide.with(context) would look up.
 */
private fun Glide.with(context: Context): RequestManager {
    return requestManagerRetriever.get(context)
}

/** The model that a Glide request builder loads, which Glide keeps in its private field. */
private val RequestBuilder<*>.model: Any?
    get() = MODEL_FIELD.get(this)

/**
 * Reflection handle for RequestBuilder's private model field, made accessible once when this
 * file's class loads. getDeclaredField throws if the field does not exist, which fails that
 * initialisation. The log lines and trackers read the built model through it.
 */
private val MODEL_FIELD = RequestBuilder::class.java.getDeclaredField("model").apply { isAccessible = true }

/**
 * One engine exists per config and AppContext, created by GlideEngineFactory.newInstance.
 * appContext builds Glide and the cache helper, and baseContext's name is passed to the rescale
 * tracker.
 */
internal class GlideEngine constructor(

    private val appContext: Context,

    private val apmGlideListener: ApmGlideListener?,

    private val config: ImageLoaderConfig?,

    private val baseContext: AppContext

) : LoaderEngine {

    /**
     * Maps each library target to the Glide delegate made for it, so a repeated load into the same
     * target reuses the delegate and clear can find it. WeakHashMap keys let a dropped target be
     * collected. The WeakReference value matters because each delegate is built around its target,
     * and a strong value would keep the key reachable. The synchronised wrapper is added only when
     * the config sets useSafeReferenceMap; otherwise the map is not thread-safe.
     */
    private val referenceMap: MutableMap<Target<*>, WeakReference<GlideTarget<*>>> by lazy {
        val map: MutableMap<Target<*>, WeakReference<GlideTarget<*>>> = WeakHashMap()
        if (config?.useSafeReferenceMap == true) {
            Collections.synchronizedMap(map)
        } else {
            map
        }
    }

    /**
     * Built on first use. A non-null config gives this engine its own Glide through GlideFactory,
     * while a null config uses the shared default instance.
     */
    private val glide: Glide by lazy {
        config?.let {
            GlideFactory.newGlideInstance(
                appContext,
                apmGlideListener,
                it,
                baseContext
            )
        } ?: run {
            SharedInstances.getInstance(appContext, apmGlideListener).defaultGlide
        }
    }

    /**
     * Combines this engine's config with the manager's default config. The disk cache info and the
     * interceptor used below are read from it.
     */
    private val combinePriorityConfig = CombinePriorityConfig(
        config,
        ImageLoaderManager.defaultImageLoaderConfig
    )

    /**
     * Uses a helper for the config's named disk cache. A null or empty name falls back to the
     * shared default helper.
     */
    private val checkDiskCacheHelper: CheckDiskCacheHelper by lazy {
        val diskCacheInfo: DiskCacheInfo? = combinePriorityConfig.diskCacheInfo
        val diskCacheName: String? = diskCacheInfo?.diskCacheName
        if (!diskCacheName.isNullOrEmpty()) {
            CheckDiskCacheHelper(appContext, diskCacheName)
        } else {
            SharedInstances.getInstance(appContext, apmGlideListener).defaultCheckDiskCacheHelper
        }
    }

    /**
     * Handed to the interceptor so it can ask whether a URL is already in this engine's disk
     * cache. It answers through isInDiskCache, which converts the URL the same way as the source
     * URL key.
     */
    private val imageStatusProvider: ImageStatusProvider by lazy {
        object : ImageStatusProvider {
            override fun checkIfInDiskCache(url: String) =
                isInDiskCache(url)
        }
    }

    /**
     * Packs the fields the interceptor reads. Callers pass 0×0 when no resize should be requested.
     * The source goes in as finalSource.toString(), so a null source becomes the text "null".
     */
    private fun <TranscodeType> buildInterceptorRequest(
        request: Request<TranscodeType>,
        view: ImageView?,
        overrideWidth: Int,
        overrideHeight: Int
    ): InterceptorRequest {
        return InterceptorRequest(
            request.context,
            request.baseContext,
            request.finalSource.toString(),
            request.mmsInfo,
            overrideWidth,
            overrideHeight,
            view,
            request.skipMemoryCache,
            request.diskCacheStrategy
        )
    }

    /**
     * Maps every set field of the request onto one fresh RequestBuilder, step by step from top to
     * bottom. Fields left null keep Glide's defaults. Where two steps touch the same Glide option,
     * the later step wins.
     */
    @SuppressLint("CheckResult")
    private fun <TranscodeType> createRequestBuilder(request: Request<TranscodeType>): RequestBuilder<TranscodeType> {
        // Kept as Any? so that a RequestUrl can be swapped for a GlideUrl carrying its headers.
        // The direct-load step and the APM URL key both use this possibly swapped value.
        var source: Any? = request.finalSource

        source.let {
            // Each header of a RequestUrl is copied into LazyHeaders, and a null header map counts
            // as empty, giving a GlideUrl with no extra headers. Any other source type passes
            // through unchanged.
            if (it is RequestUrl) {
                LazyHeaders.Builder()
                    .apply {
                        for ((key, value) in (it.getHeader() ?: mapOf())) {
                            addHeader(key, value)
                        }
                    }
                    .build().apply { source = GlideUrl(it.url, this) }
            }
        }

        // `as` fixes the decoded type, for example Bitmap or Drawable, from the request's
        // transcode class. Every later step configures this one builder.
        val requestBuilderWithGlobalSettings = glide.with(request.context)
            .`as`(request.transcodeClass) // init RequestBuilder

        var builder = requestBuilderWithGlobalSettings
            // apply optimal size if exists
            .apply {
                // Set only when both sizes are present, as strings such as "300" and "200". They
                // go in as memory options, which Glide leaves out of the disk cache key.
                if (request.optimalWidth != null && request.optimalHeight != null) {
                    options.set(Option.memory<String>("optimalWidth"), request.optimalWidth.toString())
                    options.set(Option.memory<String>("optimalHeight"), request.optimalHeight.toString())
                }
            }
            // apply source
            .apply {
                // A custom model loader is used only if its modelClass accepts the final source's
                // class and handles() returns true; the final source is then wrapped in
                // ModelLoaderWrapper. In every other case the possibly header-wrapped source is
                // loaded directly.
                var isSuccess = false
                val finalSource = request.finalSource
                request.modelLoader?.let { modelLoader ->
                    if (finalSource != null &&
                        modelLoader.modelClass?.isAssignableFrom(finalSource::class.java) == true
                    ) {
                        @Suppress("UNCHECKED_CAST")
                        val anyModelLoader = modelLoader as ModelLoader<Any>
                        if (anyModelLoader.handles(finalSource)) {
                            load(ModelLoaderWrapper(anyModelLoader, finalSource))
                            isSuccess = true
                        }
                    }
                }
                if (!isSuccess) {
                    load(source)
                }
            }
            // apply errorSource
            .apply {
                // The error request is cloned from this builder at this point. It carries the
                // options set so far, but none of the steps below. Its own error and thumbnail are
                // cleared so it cannot nest again, and it loads errorSource in place of the main
                // source.
                request.errorSource?.apply {
                    error(
                        clone()
                            .error(null as RequestBuilder<TranscodeType>?)
                            .thumbnail(null as RequestBuilder<TranscodeType>?)
                            .load(this)
                    )
                }
            }
            // apply thumbnail
            .apply {
                // The thumbnail goes through createRequestBuilder recursively but skips the MMS
                // and interceptor changes, so its source is used exactly as given.
                request.thumbnailRequest?.apply {
                    val thumbBuilder = createRequestBuilder(this)
                    thumbnail(thumbBuilder)
                }
            }
            // apply errorId if exists
            .apply {
                request.errorId?.let { error(it.toInt()) }
            }
            // apply errorDrawable if exists
            .apply {
                request.errorDrawable?.let { error(it) }
            }
            // apply fallback if exists
            .apply {
                request.fallbackId?.let { fallback(it.toInt()) }
            }
            // apply fallbackDrawable if exists
            .apply {
                request.fallbackDrawable?.let { fallback(it) }
            }
            // apply placeholderId
            .apply {
                request.placeholderId?.let {
                    placeholder(it.toInt())
                }
            }
            // apply placeholderDrawable
            .apply {
                request.placeholderDrawable?.let {
                    placeholder(it)
                }
            }
            // apply override
            .apply {
                // Height defaults to 0 when only a width is given, e.g. width 300 gives
                // override(300, 0).
                request.overrideWidth?.let {
                    val overrideH = request.overrideHeight?.toInt() ?: 0
                    override(it.toInt(), overrideH)
                }
            }
            // apply scaleType if exists
            .apply {
                request.scaleType?.let {
                    when (it) {
                        ImageScaleType.CENTER_INSIDE -> {
                            centerInside()
                        }
                        ImageScaleType.CENTER_CROP -> {
                            centerCrop()
                        }
                        ImageScaleType.FIT_CENTER -> {
                            fitCenter()
                        }
                    }
                }
            }
            // apply diskCacheStrategy if exists
            .apply {
                // DEFAULT maps to Glide's AUTOMATIC; each of the other values maps to the Glide
                // strategy of the same name.
                request.diskCacheStrategy?.let {
                    when (it) {
                        DiskCacheStrategy.NONE -> {
                            diskCacheStrategy(GlideDiskCacheStrategy.NONE)
                        }
                        DiskCacheStrategy.DEFAULT -> {
                            diskCacheStrategy(GlideDiskCacheStrategy.AUTOMATIC)
                        }
                        DiskCacheStrategy.ALL -> {
                            diskCacheStrategy(GlideDiskCacheStrategy.ALL)
                        }
                        DiskCacheStrategy.DATA -> {
                            diskCacheStrategy(GlideDiskCacheStrategy.DATA)
                        }
                        DiskCacheStrategy.RESOURCE -> {
                            diskCacheStrategy(GlideDiskCacheStrategy.RESOURCE)
                        }
                    }
                }
            }
            // apply diskCacheStrategy:onlyRetrieveFromCache if exists
            .apply {
                request.onlyRetrieveFromCache?.let { onlyRetrieveFromCache(it) }
            }
            // apply skipMemoryCache if exists
            .apply {
                request.skipMemoryCache?.let { skipMemoryCache(it) }
            }
            // apply timeout if exists
            .apply {
                request.timeoutMs?.let {
                    timeout(it.toInt())
                }
            }
            // apply decode format if exists
            .apply {
                request.decodeFormat?.let {
                    when (it) {
                        DecodeFormat.PREFER_RGB_565 -> {
                            format(GlideDecodeFormat.PREFER_RGB_565)
                        }
                        DecodeFormat.PREFER_ARGB_8888 -> {
                            format(GlideDecodeFormat.PREFER_ARGB_8888)
                        }
                    }
                }
            }
            // apply priority
            .apply {
                request.priority?.let {
                    val currentPriority = when (it) {
                        Priority.IMMEDIATE -> GlidePriority.IMMEDIATE
                        Priority.HIGH -> GlidePriority.HIGH
                        Priority.NORMAL -> GlidePriority.NORMAL
                        Priority.LOW -> GlidePriority.LOW
                    }
                    priority(currentPriority)
                }
            }
            // apply rotationDegrees
            .apply {
                request.rotationDegrees?.let {
                    transform(
                        Rotate(it.toInt())
                    )
                }
            }
            // apply transformations
            .apply {

                // A single transformation is always wrapped in BitmapTransformationDelegate, even
                // CenterCrop. Several become one MultiTransformation in list order. In that case
                // the library's CenterCrop, CenterInside and FitCenter objects are swapped for
                // Glide's own classes by equality, and any other transformation is wrapped.
                val transformationList = request.transformations

                if (transformationList != null && transformationList.size >= 1) {
                    if (transformationList.size == 1) {
                        val yourT = transformationList[0]
                        val glideT = BitmapTransformationDelegate(yourT)
                        transform(glideT)
                    } else {
                        val glideTList = mutableListOf<Transformation<Bitmap>>()
                        for (yourT in transformationList) {
                            val currentGlideT: Transformation<Bitmap> = when {
                                yourT == CenterCrop -> {
                                    com.bumptech.glide.load.resource.bitmap.CenterCrop()
                                }
                                yourT == CenterInside -> {
                                    com.bumptech.glide.load.resource.bitmap.CenterInside()
                                }
                                yourT == FitCenter -> {
                                    com.bumptech.glide.load.resource.bitmap.FitCenter()
                                }
                                else -> BitmapTransformationDelegate(yourT)
                            }
                            glideTList.add(currentGlideT)
                        }
                        transform(MultiTransformation(glideTList))
                    }
                }
            }
            // apply listener
            .apply {
                // Fans Glide's callbacks out to the request's own listeners in a fixed order:
                // tracking listeners, V2 listeners, the metrics callback, then the deprecated
                // listeners. Both callbacks return false, so Glide still delivers the resource or
                // error to the target.
                addListener(
                    object : GlideRequestListener<TranscodeType> {

                        override fun onResourceReady(
                            resource: TranscodeType?,
                            model: Any?,
                            target: GlideTarget<TranscodeType>?,
                            dataSource: GlideDataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource is GifDrawable) {
                                resource.setLoopCount(0)
                            }

                            request.trackingRequestListeners?.forEach {
                                it.onResourceReady(
                                    resource,
                                    model,
                                    Mapper.INSTANCE.convertGlideDataSource(dataSource),
                                    isFirstResource
                                )
                            }

                            request.requestListenerV2s?.forEach {
                                it.onResourceReady(
                                    resource,
                                    model,
                                    Mapper.INSTANCE.convertGlideDataSource(dataSource),
                                    isFirstResource
                                )
                            }

                            metricsCallback()

                            @Suppress("DEPRECATION")
                            request.requestListeners?.forEach {
                                it.onResourceReady(
                                    resource
                                )
                            }
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: GlideTarget<TranscodeType>?,
                            isFirstResource: Boolean
                        ): Boolean {

                            request.trackingRequestListeners?.forEach {
                                it.onLoadFailed(
                                    e,
                                    model,
                                    isFirstResource
                                )
                            }

                            request.requestListenerV2s?.forEach {
                                it.onLoadFailed(
                                    e,
                                    model,
                                    isFirstResource
                                )
                            }

                            metricsCallback()

                            @Suppress("DEPRECATION")
                            request.requestListeners?.forEach {
                                it.onLoadFailed(
                                    e
                                )
                            }
                            return false
                        }

                        // Passes the extraInfo metrics JSON, or null when the request has no
                        // extraInfo, on success and on failure alike.
                        private fun metricsCallback() {
                            request.metricsCallback?.onMetrics(request.extraInfo?.metricsJson)
                        }
                    }
                )
            }
            // apply dontAnimate
            .apply {
                if (request.dontAnimate == true) {
                    dontAnimate()
                }
            }
            // apply transition
            .apply {
                // A cross-fade needs a transcode class assignable to Bitmap or Drawable. Any other
                // class throws UnsupportedOperationException while building. load and preload
                // catch and report it; get lets it propagate.
                request.crossFadeDurationMs?.let {

                    val crossFadeDuration = it.toLong()

                    if (Bitmap::class.java.isAssignableFrom(request.transcodeClass)) {
                        @Suppress("UNCHECKED_CAST")
                        transition(
                            BitmapTransitionOptions().crossFade(
                                DrawableCrossFadeFactory.Builder(crossFadeDuration.toInt()).setCrossFadeEnabled(true).build()
                            ) as TransitionOptions<*, in TranscodeType>
                        )
                    } else if (Drawable::class.java.isAssignableFrom(request.transcodeClass)) {
                        @Suppress("UNCHECKED_CAST")
                        transition(
                            DrawableTransitionOptions().crossFade(
                                DrawableCrossFadeFactory.Builder(crossFadeDuration.toInt()).setCrossFadeEnabled(true).build()
                            ) as TransitionOptions<*, in TranscodeType>
                        )
                    } else {
                        throw crossFadeAnimationNotSupported(request.transcodeClass)
                    }
                }
            }
            // apply apmGlideKeyMap
            .apply {
                apmGlideListener?.getApmExtraKey()?.let {
                    request.extraInfo?.let { info ->
                        set(it, info)
                    }
                }
            }
            // apply apm glide url key
            .apply {
                // Stores the model after header wrapping: a GlideUrl's string URL, a String, or a
                // Uri as text. Any other model type sets nothing under this key.
                apmGlideListener?.getApmGlideUrlKey()?.let { key ->
                    val apmGlideUrl = when (source) {
                        is GlideUrl -> {
                            (source as GlideUrl).toStringUrl()
                        }
                        is String -> {
                            (source as String)
                        }
                        is Uri -> {
                            (source as Uri).toString()
                        }
                        else -> null
                    }
                    apmGlideUrl?.let {
                        set(key, it)
                    }
                }
            }
            // apply apm glide source url key
            .apply {
                apmGlideListener?.getApmGlideSourceUrlKey()?.let { key ->
                    val apmSourceUrl = if (request.mmsInfo != null) {
                        val mmsInfo = request.mmsInfo
                        "param://?imageid=${mmsInfo?.imageId ?: ""}&bizid=${mmsInfo?.bizId}&suffix=${mmsInfo?.suffix ?: ""}"
                    } else {
                        getSourceAsStringLink(request.originalSource)
                    }
                    apmSourceUrl?.let {
                        set(key, it)
                    }
                }
            }
        return builder
    }

    /**
     * Falls back to the plain class string when the class has no canonical name, as with anonymous
     * or local classes.
     */
    private fun crossFadeAnimationNotSupported(cls: Class<*>): Throwable =
        UnsupportedOperationException(".crossFade() is not supported for " + (cls.canonicalName ?: cls.toString()))

    /**
     * Shared entry for every load path. MMS info is resolved first, so the interceptor sees the
     * generated URL rather than an image id, and only then is the builder made. A view, when
     * given, lets the interceptor size remote images.
     */
    private fun <TranscodeType> createRequestBuilderWithModification(
        request: Request<TranscodeType>,
        view: ImageView? = null
    ): RequestBuilder<TranscodeType> {
        val interceptRequest = request
            .let { modifyRequestWithMMSInfoIfNecessary(it) }
            .let { modifyRequestWithInterceptorIfNecessary(it, view) }
        return createRequestBuilder(interceptRequest)
    }

    /**
     * Chooses the interceptor path. With skipOptimalSize set, only the cache flags may change.
     * Cache-only requests are returned untouched. Sources whose text starts with http may also get
     * a new URL. Any other source, such as a local file, takes the cache-flag-only path.
     */
    private fun <TranscodeType> modifyRequestWithInterceptorIfNecessary(
        request: Request<TranscodeType>,
        view: ImageView? = null
    ): Request<TranscodeType> {
        // Don't override cache settings if interceptor is null
        val interceptor = combinePriorityConfig.interceptor ?: return request

        if (request.skipOptimalSize == true) {
            return modifyCacheOverrideOnlyRequestWithInterceptor(request, view, interceptor)
        }

        // Optimal size override
        if (request.onlyRetrieveFromCache == true) return request

        return if (isRemoteSource(request.finalSource)) {
            modifyRemoteRequestWithInterceptor(request, view, interceptor)
        } else {
            modifyCacheOverrideOnlyRequestWithInterceptor(request, view, interceptor)
        }
    }

    /**
     * Asks the interceptor with a 0×0 size, so no resize is requested. The request comes back
     * unchanged when the override state is NONE or the interceptor returns no result. Otherwise
     * only diskCacheStrategy and skipMemoryCache are replaced, each resolved against the request's
     * own value.
     */
    private fun <TranscodeType> modifyCacheOverrideOnlyRequestWithInterceptor(
        request: Request<TranscodeType>,
        view: ImageView?,
        interceptor: Interceptor
    ): Request<TranscodeType> {
        val interceptorRequest = buildInterceptorRequest(request, view, 0, 0)

        if (interceptor.getCacheOverrideState(interceptorRequest) == CacheOverrideState.NONE) {
            return request
        }

        val modifiedRequestWithResult = interceptor.needInterceptRequestWithResult(interceptorRequest, imageStatusProvider)
            ?: return request

        return request.copy(
            diskCacheStrategy = modifiedRequestWithResult.resolveDiskCacheStrategy(request.diskCacheStrategy),
            skipMemoryCache = modifiedRequestWithResult.resolveSkipMemoryCache(request.skipMemoryCache)
        )
    }

    /**
     * Works out a target size, then asks the interceptor for a new URL and cache flags. The size
     * comes from positive optimal sizes, else from the view's measured size, else from its layout
     * params. Both values stay Int.MIN_VALUE when none of these apply. For example, optimal 0×0 on
     * a view measured 320×240 yields 320×240.
     */
    private fun <TranscodeType> modifyRemoteRequestWithInterceptor(
        request: Request<TranscodeType>,
        view: ImageView?,
        interceptor: Interceptor
    ): Request<TranscodeType> {
        var width: Int = Int.MIN_VALUE
        var height: Int = Int.MIN_VALUE

        val optimalWidth = request.optimalWidth
        val optimalHeight = request.optimalHeight

        if (optimalWidth != null && optimalHeight != null && optimalWidth.toInt() > 0 && optimalHeight.toInt() > 0) {
            width = optimalWidth.toInt()
            height = optimalHeight.toInt()
        } else if (view != null) {
            // Fall back to the measured size, then to the layout params
            if (view.width > 0 && view.height > 0) {
                width = view.width
                height = view.height
            } else if (view.layoutParams != null && view.layoutParams.width > 0 && view.layoutParams.height > 0) {
                width = view.layoutParams.width
                height = view.layoutParams.height
            }
            // The view records only once whether a positive size was found, at its first load
            // through this path. Later loads keep that first answer, even after the view has been
            // measured.
            if (view.getTag(R.id.glide_should_resize_tag) == null) {
                view.setTag(R.id.glide_should_resize_tag, height > 0 && width > 0)
            }
        }

        // A source that gives no text is treated as an empty string from here on.
        val originalSourceAsString = getSourceAsRawString(request.finalSource) ?: ""

        // The disk-cache probe uses the result of h.a.d for this size and source when h.e returns
        // true, otherwise the raw source string.
        val shouldSuffix = h.e(width, height, originalSourceAsString)

        val resolvedUrl = if (shouldSuffix) {
            h.a.d(width, height, originalSourceAsString)
        } else {
            originalSourceAsString
        }

        // The cache override state is read with a 0×0 request. A URL already on disk returns the
        // request unchanged only when that state is NONE; otherwise the interceptor still runs so
        // it can change the cache flags.
        val emptyRequest = buildInterceptorRequest(request, view, 0, 0)
        val cacheOverrideState = interceptor.getCacheOverrideState(emptyRequest)

        // If this cached, we don't need clients to do further processing on it.
        if (isInDiskCache(resolvedUrl) && cacheOverrideState === CacheOverrideState.NONE) {
            return request
        }

        // A stored false tag forces a 0×0 request so the interceptor does not resize. A true tag,
        // or no tag at all, passes the computed size, which can still be Int.MIN_VALUE when no
        // size was found.
        val shouldResize = view?.getTag(R.id.glide_should_resize_tag)

        val interceptorRequest = if (shouldResize != null && shouldResize != true) {
            // Force an empty size if resize is not necessary.
            buildInterceptorRequest(request, view, 0, 0)
        } else {
            buildInterceptorRequest(request, view, width, height)
        }

        val modifiedRequestWithResult = interceptor.needInterceptRequestWithResult(interceptorRequest, imageStatusProvider)

        // Unlike the cache-only path, the final source may be replaced here too, resolved from the
        // current source's text.
        return if (modifiedRequestWithResult != null) {
            request.copy(finalSource = modifiedRequestWithResult.resolveFinalSource(request.finalSource.toString()),
                diskCacheStrategy = modifiedRequestWithResult.resolveDiskCacheStrategy(request.diskCacheStrategy),
                skipMemoryCache = modifiedRequestWithResult.resolveSkipMemoryCache(request.skipMemoryCache))
        } else {
            request
        }
    }

    private fun isRemoteSource(model: Any?): Boolean =
        getSourceAsRawString(model)?.startsWith("http", ignoreCase = true) ?: false

    /**
     * Turns MMS image info into URLs. The first generated URL becomes the final source after the
     * optional WebP downgrade. Requests without mmsInfo pass through unchanged.
     */
    private fun <TranscodeType> modifyRequestWithMMSInfoIfNecessary(
        request: Request<TranscodeType>
    ): Request<TranscodeType> {
        val mmsInfo = request.mmsInfo ?: return request

        val imageId = mmsInfo.imageId
        val bizId: Int = mmsInfo.bizId
        val suffix: String? = mmsInfo.suffix

        // An empty result makes the lookup below throw, which the public entry points report
        val sourceResult: Array<String> = try {
            MMSImgUrlGenerateEntry.generateUrls(bizId, imageId, suffix)
        } catch (e: Throwable) {
            ErrorLogUtil.e("MMSImgScheduler", "fetchUrls", e)
            arrayOf()
        }

        val model = downgradeFileExtIfNecessary(sourceResult[0], request.context, request.baseContext)

        var errorModel: Any? = request.errorSource

        // A second generated URL, also downgraded, replaces any errorSource the caller gave. With
        // only one URL, the caller's errorSource stays.
        if (sourceResult.size > 1) {
            errorModel = downgradeFileExtIfNecessary(sourceResult[1], request.context, request.baseContext)
        }

        // With the toggle on, the schedule config's abTest value, or an empty string when there is
        // none, is put under the sdns-abtest extra key, and the value put returns becomes the new
        // extra info. A request without extraInfo keeps null either way.
        val updatedExtraInfo = if (ImageLoaderFeatureToggles.enableMmsSdkSdnsAbtestMetricsUpload) {
            request.extraInfo?.let {
                val key = ExtraKey.of("sdns-abtest", true)
                ScheduleConfigManager.init()
                val config = ScheduleConfigManager.mmsImageConfig
                it.put(key, config?.abTest ?: "")
            }
        } else {
            request.extraInfo
        }

        return request.copy(finalSource = model, errorSource = errorModel, extraInfo = updatedExtraInfo)
    }

    /**
     * Returns the handler's rewritten URL only when a handler is installed and it returns
     * non-null; otherwise the URL comes back as given.
     */
    private fun downgradeFileExtIfNecessary(originUrl: String, imageViewContext: Context, baseContext: AppContext): String {
        val downgradeFileExtensionHandler = ImageLoaderManager.downgradeFileExtensionHandler

        if (downgradeFileExtensionHandler != null) {
            val updatedUrl = downgradeFileExtensionHandler.removeWebPExtBasedOnConfig(originUrl, imageViewContext, baseContext)
            if (updatedUrl != null) {
                return updatedUrl
            }
        }

        return originUrl
    }

    /**
     * Loads into an ImageView. Request start and download start fire before the builder is made,
     * so they fire even if building throws. This listener is added after the request's own
     * listeners, so those run first. On failure, the monitor tracker gets the model's text, or
     * finalSource's text when that is null, with Glide's message or "Unknown". On success, request
     * end fires and then download success.
     */
    private fun <TranscodeType> loadInternal(view: ImageView, request: Request<TranscodeType>) {

        request.notifyPerformanceOnRequestStartEventListeners(
            ImageLoaderManager.imagePerformanceEventListeners,
            view
        )
        request.notifyPerformanceOnDownloadStartedEventListeners(
            ImageLoaderManager.imagePerformanceEventListeners,
            view
        )

        val builder: RequestBuilder<TranscodeType> = createRequestBuilderWithModification(request, view)
            .addListener(object : GlideRequestListener<TranscodeType> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: GlideTarget<TranscodeType>?,
                    isFirstResource: Boolean
                ): Boolean {
                    GlideMonitorHooks.tracker?.let {
                        val errorDesc = e?.message ?: "Unknown"
                        it.reportLoadFailed(getSourceAsRawString(model) ?: request.finalSource.toString(), true, errorDesc, null, IOException())
                    }
                    request.notifyImagePerformanceOnDownloadFailedEventListeners(
                        ImageLoaderManager.imagePerformanceEventListeners,
                        view
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: TranscodeType?,
                    model: Any?,
                    target: GlideTarget<TranscodeType>?,
                    dataSource: GlideDataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    request.notifyPerformanceOnRequestEndEventListeners(
                        ImageLoaderManager.imagePerformanceEventListeners,
                        view
                    )
                    request.notifyImagePerformanceOnDownloadSuccessEventListeners(
                        ImageLoaderManager.imagePerformanceEventListeners,
                        view
                    )
                    return false
                }
            })

        // Reads the built model through reflection for the log line and the trackers. After an MMS
        // or interceptor change, this is the rewritten URL, not the caller's source.
        val url: Any? = builder.model
        val pageName = combinePriorityConfig.interceptor?.getPageName(request.baseContext) ?: ""
        val log = "[ImageLoader] Load:$url pageName:$pageName timeStamp:${System.currentTimeMillis()}"
        com.bumptech.glide.i.a(log)

        GlideMonitorHooks.apply {
            tracker?.trackPageName(url.toString(), pageName)
            // The rescale tracker must be an ImageRescaleTracker. Another type throws
            // ClassCastException here, which load catches and reports.
            rescaleTracker?.let {
                (it as ImageRescaleTracker).startTrack(url.toString(), baseContext.name, view)
            }
        }
        builder.into(view)
    }

    /**
     * Loads into a library Target through a Glide delegate. The delegate is reused from
     * referenceMap while its weak reference still holds. Otherwise a new one is made, an
     * ImageViewTargetDelegate for an ImageViewTarget and a CustomTargetDelegate for anything else.
     * Each is given a callback that fires request end, and is stored in the map.
     */
    @SuppressLint("CheckResult")
    private fun <TranscodeType> loadInternal(target: Target<TranscodeType>, request: Request<TranscodeType>) {

        request.notifyPerformanceOnRequestStartEventListeners(
            ImageLoaderManager.imagePerformanceEventListeners,
            null
        )

        val delegate: GlideTarget<TranscodeType> =
            referenceMap[target]?.let {
                @Suppress("UNCHECKED_CAST")
                (it.get() as GlideTarget<TranscodeType>?)
            }
                ?: run {
                    val isImageViewTarget = target is ImageViewTarget<*>
                    val newDelegate: GlideTarget<TranscodeType> = if (isImageViewTarget) {
                        @Suppress("UNCHECKED_CAST")
                        ImageViewTargetDelegate(
                            target as ImageViewTarget<TranscodeType>,
                            target.view as ImageView
                        ) {
                            request.notifyPerformanceOnRequestEndEventListeners(
                                ImageLoaderManager.imagePerformanceEventListeners,
                                (target as ImageViewTarget<*>).view as ImageView
                            )
                        }
                    } else {
                        CustomTargetDelegate(target) {
                            request.notifyPerformanceOnRequestEndEventListeners(
                                ImageLoaderManager.imagePerformanceEventListeners,
                                null
                            )
                        }
                    }

                    // Transfer the previous glide_request tag.
                    target.oldTarget?.getTag("glide_request")?.let {
                        // Gives the new delegate the Glide request held by the old target's tag.
                        // That tag value must be a Glide Request, or the cast throws.
                        newDelegate.setRequest(it as com.bumptech.glide.request.Request)
                    }

                    referenceMap[target] = WeakReference<GlideTarget<*>>(newDelegate)
                    newDelegate
                }

        // Download events, the extra listener and the rescale tracker apply only to ImageView
        // targets. A custom target gets request start here and request end only through its
        // delegate's callback.
        val isImageView = target is ImageViewTarget<*>

        val imageView = if (isImageView) (target as ImageViewTarget<*>).view as ImageView else null
        val builder: RequestBuilder<TranscodeType> = createRequestBuilderWithModification(request, imageView)

        if (isImageView) {
            request.notifyPerformanceOnDownloadStartedEventListeners(
                ImageLoaderManager.imagePerformanceEventListeners,
                (target as ImageViewTarget<*>).view as ImageView
            )

            builder.addListener(object : GlideRequestListener<TranscodeType> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    glideTarget: GlideTarget<TranscodeType>?,
                    isFirstResource: Boolean
                ): Boolean {

                    request.notifyImagePerformanceOnDownloadFailedEventListeners(
                        ImageLoaderManager.imagePerformanceEventListeners,
                        (target as ImageViewTarget<*>).view as ImageView
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: TranscodeType?,
                    model: Any?,
                    glideTarget: GlideTarget<TranscodeType>?,
                    dataSource: GlideDataSource?,
                    isFirstResource: Boolean
                ): Boolean {

                    request.notifyPerformanceOnRequestEndEventListeners(
                        ImageLoaderManager.imagePerformanceEventListeners,
                        (target as ImageViewTarget<*>).view as ImageView
                    )

                    request.notifyImagePerformanceOnDownloadSuccessEventListeners(
                        ImageLoaderManager.imagePerformanceEventListeners,
                        (target as ImageViewTarget<*>).view as ImageView
                    )

                    return false
                }
            })
        }
        // Same logging and page tracking as the ImageView path, under a "Load 2" prefix.
        val url: Any? = builder.model
        val pageName = combinePriorityConfig.interceptor?.getPageName(request.baseContext) ?: ""
        val log = "[ImageLoader] Load 2:$url pageName:$pageName timeStamp:${System.currentTimeMillis()}"
        com.bumptech.glide.i.a(log)
        GlideMonitorHooks.apply {
            tracker?.trackPageName(url.toString(), pageName)
            if (isImageView) {
                rescaleTracker?.let {
                    (it as ImageRescaleTracker).startTrack(
                        url.toString(),
                        baseContext.name,
                        (target as ImageViewTarget<*>).view
                    )
                }
            }
        }
        // Glide receives the delegate, not the library target itself.
        builder.into(delegate)
    }

    override fun preInitialization() {
        // Creates the lazy Glide instance ahead of the first request
        val initialize = { glide }
        initialize()
    }

    /**
     * Resumes requests on this engine's request manager for the context; pauseRequests below is
     * its counterpart. Failures in either are reported rather than thrown.
     */
    override fun resumeRequests(context: Context) {
        try {
            glide.with(context).resumeRequests()
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
        }
    }

    override fun pauseRequests(context: Context) {
        try {
            glide.with(context).pauseRequests()
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
        }
    }

    /**
     * Exceptions from building or starting are reported and swallowed, so the caller sees no
     * failure beyond the events already fired.
     */
    override fun <TranscodeType> load(imageView: ImageView, request: Request<TranscodeType>) {
        try {
            loadInternal(imageView, request)
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
        }
    }

    override fun <TranscodeType> load(target: Target<TranscodeType>, request: Request<TranscodeType>) {
        try {
            loadInternal(target, request)
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
        }
    }

    /**
     * On any exception the caller gets an EmptyTarget in place of a preload target.
     */
    override fun <TranscodeType> preload(request: Request<TranscodeType>): Target<TranscodeType> =
        try {
            preloadInternal(request)
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
            EmptyTarget()
        }

    /**
     * Preloads without a view. Only request start, download failure and request end fire, and the
     * monitor records the URL as a preload. The returned TargetCancellable wraps Glide's preload
     * target so that clear can cancel it.
     */
    private fun <TranscodeType> preloadInternal(request: Request<TranscodeType>): Target<TranscodeType> {

        request.notifyPerformanceOnRequestStartEventListeners(
            ImageLoaderManager.imagePerformanceEventListeners,
            null
        )

        val builder: RequestBuilder<TranscodeType> = createRequestBuilderWithModification(request)
            .addListener(
                object : GlideRequestListener<TranscodeType> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: GlideTarget<TranscodeType>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        request.notifyImagePerformanceOnDownloadFailedEventListeners(
                            ImageLoaderManager.imagePerformanceEventListeners,
                            null
                        )
                        return false
                    }

                    override fun onResourceReady(
                        resource: TranscodeType?,
                        model: Any?,
                        target: GlideTarget<TranscodeType>?,
                        dataSource: GlideDataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        request.notifyPerformanceOnRequestEndEventListeners(
                            ImageLoaderManager.imagePerformanceEventListeners,
                            null
                        )
                        return false
                    }
                }
            )

        val url: Any? = builder.model
        val log =
            "[ImageLoader] Preload:$url timeStamp:${System.currentTimeMillis()}"

        com.bumptech.glide.i.a(log)

        val pageName = combinePriorityConfig.interceptor?.getPageName(request.baseContext) ?: ""

        GlideMonitorHooks.apply {
            tracker?.trackPageName(url.toString(), pageName)
            tracker?.trackPreload(url.toString(), null)
        }
        val preloadTarget = builder.preload()
        return TargetCancellable(preloadTarget)
    }

    /**
     * Not wrapped in a try/catch, so errors reach the caller. Glide requires clearDiskCache on a
     * background thread, and clearMemory below on the main thread.
     */
    override fun clearDiskCache() {
        glide.clearDiskCache()
    }

    override fun clearMemory() {
        glide.clearMemory()
    }

    /**
     * A preload target cancels itself through the request manager. Any other target has its
     * delegate removed from referenceMap and cleared, so the next load builds a new delegate. An
     * unknown or already collected target yields null here.
     */
    override fun clear(target: Target<*>, context: Context) {
        try {
            if (target is TargetCancellable<*>) {
                target.cancel(glide.with(context))
            } else {
                glide.with(context).clear(referenceMap.remove(target)?.get())
            }
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
        }
    }

    override fun clear(imageView: ImageView, context: Context) {
        try {
            glide.with(context).clear(imageView)
        } catch (e: Exception) {
            ImageLoaderManager.reportingHandler?.reportException(e)
        }
    }

    /**
     * Blocks the calling thread until Glide delivers the resource, and Glide rejects this on the
     * main thread. Unlike the other entry points, exceptions are not caught; load failures surface
     * as ExecutionException from Future.get.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <TranscodeType> get(request: Request<TranscodeType>): TranscodeType {

        // Only the monitor tracker hears about failures here; no performance events fire for get.
        val builder: RequestBuilder<TranscodeType> = createRequestBuilderWithModification(request)
            .addListener(
                object : GlideRequestListener<TranscodeType> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: GlideTarget<TranscodeType>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        GlideMonitorHooks.tracker?.let {
                            val errorDesc = e?.message ?: "Unknown"
                            it.reportLoadFailed(
                                getSourceAsRawString(model) ?: request.finalSource.toString(),
                                true,
                                errorDesc,
                                null,
                                IOException()
                            )
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: TranscodeType?,
                        model: Any?,
                        target: GlideTarget<TranscodeType>?,
                        dataSource: GlideDataSource?,
                        isFirstResource: Boolean
                    ): Boolean = false
                }
            )

        val url: Any? = builder.model
        val pageName = combinePriorityConfig.interceptor?.getPageName(request.baseContext) ?: ""
        val log =
            "[ImageLoader] Get:$url pageName:$pageName timeStamp:${System.currentTimeMillis()}"
        com.bumptech.glide.i.a(log)

        GlideMonitorHooks.tracker?.trackPageName(url.toString(), pageName)
        // submit() asks for the original size unless the request set an override, which Glide
        // applies first.
        return builder.submit().get()
    }

    /**
     * Text form of a source for logging, tracking and the remote check. Any type other than
     * RequestUrl, GlideUrl, String or Uri gives null.
     */
    private fun getSourceAsRawString(source: Any?): String? =
        when (source) {
            is RequestUrl -> source.url
            is GlideUrl -> source.toStringUrl()
            is String -> source
            is Uri -> source.toString()
            else -> null
        }

    /**
     * Used for the disk-cache checks and the APM source URL key, so both see the same converted
     * text.
     */
    private fun getSourceAsStringLink(source: Any?): String? =
        when (source) {
            is RequestUrl -> source.url
            is GlideUrl -> source.toStringUrl()
            is String -> source
            is Uri -> source.toString()
            else -> null
        }
            // converted through the glide helper when its flag is set
            ?.let {
                if (com.bumptech.glide.i.f) {
                    com.bumptech.glide.i.b(it)
                } else {
                    it
                }
            }

    /**
     * A source that gives no text is checked as an empty string.
     */
    private fun isInDiskCache(source: Any?): Boolean {
        val resolvedUrl = getSourceAsStringLink(source) ?: ""
        return checkDiskCacheHelper.isInDiskCache(resolvedUrl)
    }
}
