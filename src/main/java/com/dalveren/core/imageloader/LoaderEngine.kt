package com.dalveren.core.imageloader

import android.content.Context
import android.widget.ImageView
import com.dalveren.core.imageloader.target.Target

/** Runs the image requests of one image loader. */
interface LoaderEngine {
    fun preInitialization()

    fun resumeRequests(context: Context)

    fun pauseRequests(context: Context)

    fun <TranscodeType> load(imageView: ImageView, request: Request<TranscodeType>)

    fun <TranscodeType> load(target: Target<TranscodeType>, request: Request<TranscodeType>)

    fun <TranscodeType> preload(request: Request<TranscodeType>): Target<TranscodeType>

    fun clearDiskCache()

    fun clearMemory()

    fun clear(target: Target<*>, context: Context)

    fun clear(imageView: ImageView, context: Context)

    /** Loads the image on the calling thread and hands it back. */
    fun <TranscodeType> get(request: Request<TranscodeType>): TranscodeType
}
