package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.metrics.MetricsCallback
import com.dalveren.core.imageloader.mms.MMSInfo
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * One image request as its builder stood when it was made. The engine may rewrite its final
 * source (MMS ids, interceptors) and keeps the original one for metrics.
 */
data class Request<TranscodeType>(
    val baseContext: AppContext,
    val context: Context,
    val transcodeClass: Class<TranscodeType>,
    val originalSource: Any?,
    val finalSource: Any?,
    val errorSource: Any?,
    val modelLoader: ModelLoader<*>?,
    val thumbnailRequest: Request<TranscodeType>?,
    val errorId: Int?,
    val errorDrawable: Drawable?,
    val fallbackId: Int?,
    val fallbackDrawable: Drawable?,
    val placeholderId: Int?,
    val placeholderDrawable: Drawable?,
    val overrideHeight: Int?,
    val overrideWidth: Int?,
    val optimalHeight: Int?,
    val optimalWidth: Int?,
    val skipOptimalSize: Boolean?,
    val scaleType: ImageScaleType?,
    val transformations: List<Transformation>?,
    val diskCacheStrategy: DiskCacheStrategy?,
    val onlyRetrieveFromCache: Boolean?,
    val skipMemoryCache: Boolean?,
    val timeoutMs: Int?,
    val diskCacheChoice: String?,
    val memoryCacheChoice: String?,
    val decodeFormat: DecodeFormat?,
    val rotationDegrees: Int?,
    val dontAnimate: Boolean?,
    val crossFadeDurationMs: Int?,
    val priority: Priority?,
    val requestListeners: List<RequestListener<TranscodeType>>?,
    val requestListenerV2s: List<RequestListenerV2<TranscodeType>>?,
    val trackingRequestListeners: List<TrackingRequestListener<TranscodeType>>?,
    val extraInfo: ExtraInfo?,
    val mmsInfo: MMSInfo?,
    val metricsCallback: MetricsCallback?
)
