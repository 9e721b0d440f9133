package com.dalveren.core.imageloader

import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.mms.DowngradeFileExtensionHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the image loaders: one a context, each with the engine that the factory given to init
 * makes for the context's image loader config, and the settings that every engine reads.
 */
object ImageLoaderManager {
    private var engineFactory: LoaderEngineFactory? = null
    private val imageLoaders = HashMap<AppContext, ImageLoader>()

    @JvmStatic
    var reportingHandler: ImageLoaderReportingHandler? = null

    /** The config of the engines whose context sets none, and the defaults of the others. */
    @JvmStatic
    var defaultImageLoaderConfig: ImageLoaderConfig? = null

    @JvmStatic
    var downgradeFileExtensionHandler: DowngradeFileExtensionHandler? = null

    @JvmStatic
    val imagePerformanceEventListeners: MutableList<ImagePerformanceEventListener> = CopyOnWriteArrayList()

    @JvmStatic
    fun init(factory: LoaderEngineFactory) {
        engineFactory = factory
    }

    @JvmStatic
    fun with(baseContext: AppContext): ImageLoader = synchronized(imageLoaders) {
        imageLoaders.getOrPut(baseContext) {
            val factory = checkNotNull(engineFactory) { "ImageLoaderManager.init has not run" }
            ImageLoader(baseContext, factory.newInstance(baseContext.imageLoaderConfig, baseContext))
        }
    }
}
