/*
 * Accumulates a model, listeners, a thumbnail builder and the inherited request options. Each
 * terminal call (get, either into, or preload) turns that state into a new Request and hands it to
 * the LoaderEngine. Every setter mutates this builder and returns it for chaining, so a builder
 * reused after a terminal call carries all earlier settings into the next Request.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.metrics.MetricsCallback
import com.dalveren.core.imageloader.mms.MMSInfo
import com.dalveren.core.imageloader.target.Target
import java.io.File

class RequestBuilder<TranscodeType>(
  private val baseContext: AppContext,
  private val context: Context,
  private val engine: LoaderEngine,
  private val transcodeClass: Class<TranscodeType>
) :
  BaseRequestOptions<RequestBuilder<TranscodeType>>() {

  /**
   * Holds the last model given to any load overload; a later load replaces it, and the MMS
   * overload leaves it untouched.
   */
  private var source: Any? = null
  private var modelLoader: ModelLoader<*>? = null
  /**
   * Each listener list stays null until its first add, so Request receives null rather than an
   * empty list when none was added.
   */
  private var requestListeners: ArrayList<RequestListener<TranscodeType>>? = null
  private var requestListenerV2s: ArrayList<RequestListenerV2<TranscodeType>>? = null
  private var trackingRequestListeners: ArrayList<TrackingRequestListener<TranscodeType>>? = null

  private var thumbnailBuilder: RequestBuilder<TranscodeType>? = null

  private fun createRequest(): Request<TranscodeType> {
    // Arguments are positional, with height before width for both the override and the optimal
    // sizes, so this order must track Request's parameters exactly; a swap between values of the
    // same type would not be flagged.
    return Request(
      baseContext,
      context,
      transcodeClass,
      source,
      source,
      null,
      modelLoader,
      thumbnailBuilder?.createRequest(),
      errorId,
      errorDrawable,
      fallbackId,
      fallbackDrawable,
      placeholderId,
      placeholderDrawable,
      overrideHeight,
      overrideWidth,
      optimalHeight,
      optimalWidth,
      skipOptimalSize,
      scaleType,
      transformations,
      diskCacheStrategy,
      onlyRetrieveFromCache,
      skipMemoryCache,
      timeoutMs,
      diskCacheChoice,
      memoryCacheChoice,
      decodeFormat,
      rotationDegrees,
      dontAnimate,
      crossFadeDurationMs,
      priority,
      requestListeners,
      requestListenerV2s,
      trackingRequestListeners,
      extraInfo,
      mmsInfo,
      metricsCallback
    )
  }

  private fun loadGeneric(model: Any?): RequestBuilder<TranscodeType> {
    source = model
    return this
  }

  @Deprecated("Use addListenerV2")
  fun addListener(
    requestListener: RequestListener<TranscodeType>
  ): RequestBuilder<TranscodeType> {
    if (requestListeners == null) {
      requestListeners = ArrayList()
    }
    requestListeners!!.add(requestListener)
    return this
  }

  fun addListenerV2(
    requestListener: RequestListenerV2<TranscodeType>
  ): RequestBuilder<TranscodeType> {
    if (requestListenerV2s == null) {
      requestListenerV2s = ArrayList()
    }
    requestListenerV2s!!.add(requestListener)
    return this
  }

  fun addTrackingListener(
    requestListener: TrackingRequestListener<TranscodeType>
  ): RequestBuilder<TranscodeType> {
    if (trackingRequestListeners == null) {
      trackingRequestListeners = ArrayList()
    }
    trackingRequestListeners!!.add(requestListener)
    return this
  }

  fun get(): TranscodeType {
    return engine.get(
      request = createRequest()
    )
  }

  fun into(imageView: ImageView) {
    engine.load(
      imageView = imageView,
      request = createRequest()
    )
  }

  fun load(model: String?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  /**
   * Stores the callback through the inherited setter; createRequest later reads it back as
   * metricsCallback.
   */
  fun meticsCallback(callback: MetricsCallback): RequestBuilder<TranscodeType> {
    setMetricsCallback(callback)
    return this
  }

  fun preload(): Target<TranscodeType> {
    return engine.preload(
      request = createRequest()
    )
  }

  /**
   * Keeps the builder, not a Request, so changes made to it before this builder's terminal call
   * still reach the thumbnail.
   */
  fun thumbnail(thumbnailRequest: RequestBuilder<TranscodeType>): RequestBuilder<TranscodeType> {
    thumbnailBuilder = thumbnailRequest
    return this
  }

  fun using(modelLoader: ModelLoader<*>): RequestBuilder<TranscodeType> {
    this.modelLoader = modelLoader
    return this
  }

  fun into(target: Target<TranscodeType>) {
    engine.load(
      target = target,
      request = createRequest()
    )
  }

  fun load(model: Uri?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  fun load(model: File?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  fun load(model: Bitmap?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  fun load(model: Int?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  fun load(model: ByteArray?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  fun load(model: RequestUrl?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }

  /**
   * Sets only the MMS info. The source stays as an earlier load left it, or null if there was
   * none, and both reach Request.
   */
  fun load(mmsId: Int, imageId: String, mmsExtra: String? = null): RequestBuilder<TranscodeType> {
    setMmsInfo(MMSInfo(mmsId, imageId, mmsExtra))
    return this
  }

  fun load(model: Any?): RequestBuilder<TranscodeType> {
    return loadGeneric(model)
  }
}
