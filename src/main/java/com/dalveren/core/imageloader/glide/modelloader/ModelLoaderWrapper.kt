package com.dalveren.core.imageloader.glide.modelloader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

/**
 * A model that a request's own model loader handles: Glide loads it from the URL that the model
 * loader gives for it (Factory, registered with the engine's Glide).
 */
class ModelLoaderWrapper(
    val modelLoader: com.dalveren.core.imageloader.ModelLoader<Any>,
    val model: Any
) {
    override fun equals(other: Any?): Boolean =
        other is ModelLoaderWrapper && other.modelLoader == modelLoader && other.model == model

    override fun hashCode(): Int = 31 * modelLoader.hashCode() + model.hashCode()

    class Factory : ModelLoaderFactory<ModelLoaderWrapper, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ModelLoaderWrapper, InputStream> =
            UrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

        override fun teardown() {
        }
    }

    private class UrlLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
        BaseGlideUrlLoader<ModelLoaderWrapper>(urlLoader) {

        override fun getUrl(model: ModelLoaderWrapper, width: Int, height: Int, options: Options): String =
            model.modelLoader.getUrl(model.model, width, height)

        override fun handles(model: ModelLoaderWrapper): Boolean = true
    }
}
