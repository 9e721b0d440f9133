/*
 * Creates typed RequestBuilders that share this manager's AppContext, Context and LoaderEngine,
 * and forwards pause, resume and clear to that engine along with the Context. The load overloads
 * all start from a Drawable builder. Download and downloadOnly start from a File builder that
 * carries fixed download options.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.target.Target
import java.io.File

class RequestManager(
  private val baseContext: AppContext,
  private val context: Context,
  private val engine: LoaderEngine
) {

  /**
   * Each call makes a new builder, so options set on one chain never leak into another.
   */
  private fun <ResourceType> asType(resourceClass: Class<ResourceType>): RequestBuilder<ResourceType> {
    return RequestBuilder(baseContext, context, engine, resourceClass)
  }

  fun asAnimatedImage(): RequestBuilder<AnimatedImage> {
    return asType(AnimatedImage::class.java)
  }

  fun asBitmap(): RequestBuilder<Bitmap> {
    return asType(Bitmap::class.java)
  }

  fun asDrawable(): RequestBuilder<Drawable> {
    return asType(Drawable::class.java)
  }

  fun asFile(): RequestBuilder<File> {
    // Memory caching is turned off for File results here, and again by the download options.
    return asType(File::class.java).skipMemoryCache(true)
  }

  fun clear(imageView: ImageView) {
    engine.clear(imageView, context)
  }

  fun download(model: Any?): RequestBuilder<File> {
    // The model is typed Any?, so this resolves to the builder's load(Any?) overload.
    return downloadOnly().load(model)
  }

  fun downloadOnly(): RequestBuilder<File> {
    return asFile().apply(DOWNLOAD_ONLY_OPTIONS)
  }

  fun load(model: String?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun pauseRequests() {
    engine.pauseRequests(context)
  }

  fun resumeRequests() {
    engine.resumeRequests(context)
  }

  fun clear(target: Target<*>) {
    engine.clear(target, context)
  }

  fun load(model: Uri?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(model: File?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(model: Bitmap?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(model: Int?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(model: ByteArray?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(model: RequestUrl?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(model: Any?): RequestBuilder<Drawable> {
    return asDrawable().load(model)
  }

  fun load(
    mmsId: Int,
    imageId: String,
    mmsExtra: String? = null
  ): RequestBuilder<Drawable> {
    return asDrawable().load(mmsId, imageId, mmsExtra)
  }

  companion object {

    /**
     * Built once on first use and then shared by every downloadOnly call; it asks for DATA disk
     * caching at LOW priority with the memory cache skipped.
     */
    private val DOWNLOAD_ONLY_OPTIONS: RequestOptions by lazy {
      RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
        .priority(Priority.LOW)
        .skipMemoryCache(true)
    }
  }
}
