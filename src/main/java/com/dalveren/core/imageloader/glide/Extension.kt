/*
 * Fans image-loading lifecycle events out to performance listeners, and adds two null-check
 * helpers. Each notify function does nothing when the request has no final source. Otherwise every
 * listener gets a plain event with the base context, final source and view. Listeners that also
 * implement the V2 interface then get a second event carrying metrics built from the original and
 * final source, but only when an original source exists. GlideEngine calls these at request start,
 * download start, download success, download failure and request end.
 */
package com.dalveren.core.imageloader.glide

import android.widget.ImageView
import com.dalveren.core.imageloader.ImageLoadMetrics
import com.dalveren.core.imageloader.ImagePerformanceEvent
import com.dalveren.core.imageloader.ImagePerformanceEventListener
import com.dalveren.core.imageloader.ImagePerformanceEventListenerV2
import com.dalveren.core.imageloader.ImagePerformanceEventV2
import com.dalveren.core.imageloader.Request

/**
 * The view is nullable because callers without one, such as the preload path, pass null.
 */
inline fun <T> Request<T>.notifyImagePerformanceOnDownloadFailedEventListeners(listeners: List<ImagePerformanceEventListener>, view: ImageView?) {
    finalSource?.let { finalSource ->
        listeners.forEach {
            it.onDownloadFailed(
                ImagePerformanceEvent(baseContext, finalSource, view)
            )
            // A V2 listener gets both the plain callback above and this one, so it is notified
            // twice per event. With no original source it gets only the plain one.
            if (it is ImagePerformanceEventListenerV2 && originalSource != null) {
                val metrics = ImageLoadMetrics.Builder().originalSource(originalSource)
                    .finalSource(finalSource)
                    .build()
                it.onDownloadFailed(
                    ImagePerformanceEventV2(baseContext, metrics, view)
                )
            }
        }
    }
}

/**
 * Takes a non-null view, unlike the failure and request-end variants; the success paths in
 * GlideEngine that call it pass an ImageView.
 */
inline fun <T> Request<T>.notifyImagePerformanceOnDownloadSuccessEventListeners(listeners: List<ImagePerformanceEventListener>, imageView: ImageView) {
    finalSource?.let { finalSource ->
        listeners.forEach {
            it.onDownloadSuccess(
                ImagePerformanceEvent(baseContext, finalSource, imageView)
            )
            if (it is ImagePerformanceEventListenerV2 && originalSource != null) {
                val metrics = ImageLoadMetrics.Builder().originalSource(originalSource)
                    .finalSource(finalSource)
                    .build()
                it.onDownloadSuccess(
                    ImagePerformanceEventV2(baseContext, metrics, imageView)
                )
            }
        }
    }
}

inline fun <T> Request<T>.notifyPerformanceOnDownloadStartedEventListeners(listeners: List<ImagePerformanceEventListener>, imageView: ImageView) {
    finalSource?.let { finalSource ->
        listeners.forEach {
            it.onDownloadStarted(
                ImagePerformanceEvent(baseContext, finalSource, imageView)
            )
            if (it is ImagePerformanceEventListenerV2 && originalSource != null) {
                val metrics = ImageLoadMetrics.Builder().originalSource(originalSource)
                    .finalSource(finalSource)
                    .build()
                it.onDownloadStarted(
                    ImagePerformanceEventV2(baseContext, metrics, imageView)
                )
            }
        }
    }
}

/**
 * The metrics attached here hold only the original and final sources, set through the builder;
 * nothing else is added.
 */
inline fun <T> Request<T>.notifyPerformanceOnRequestEndEventListeners(listeners: List<ImagePerformanceEventListener>, view: ImageView?) {
    finalSource?.let { finalSource ->
        listeners.forEach {
            it.onRequestEnd(
                ImagePerformanceEvent(baseContext, finalSource, view)
            )
            if (it is ImagePerformanceEventListenerV2 && originalSource != null) {
                val metrics = ImageLoadMetrics.Builder().originalSource(originalSource)
                    .finalSource(finalSource)
                    .build()
                it.onRequestEnd(
                    ImagePerformanceEventV2(baseContext, metrics, view)
                )
            }
        }
    }
}

inline fun <T> Request<T>.notifyPerformanceOnRequestStartEventListeners(listeners: List<ImagePerformanceEventListener>, view: ImageView?) {
    finalSource?.let { finalSource ->
        listeners.forEach {
            it.onRequestStart(
                ImagePerformanceEvent(baseContext, finalSource, view)
            )
            if (it is ImagePerformanceEventListenerV2 && originalSource != null) {
                val metrics = ImageLoadMetrics.Builder().originalSource(originalSource)
                    .finalSource(finalSource)
                    .build()
                it.onRequestStart(
                    ImagePerformanceEventV2(baseContext, metrics, view)
                )
            }
        }
    }
}

/**
 * Runs the block only for a non-null receiver and returns the receiver unchanged, so calls chain,
 * e.g. x.whenNonNull { use(it) }.whenNull { fallback() }.
 */
inline fun <reified T> T?.whenNonNull(block: (T) -> Unit): T? {
    if (this != null) {
        block(this)
    }
    return this
}

/**
 * Runs the block only when the receiver is null, so the block's argument is always null. Returns
 * the receiver for chaining.
 */
inline fun <reified T> T?.whenNull(block: (T?) -> Unit): T? {
    if (this == null) {
        block(this)
    }
    return this
}
