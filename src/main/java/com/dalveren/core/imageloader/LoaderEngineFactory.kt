package com.dalveren.core.imageloader

import com.dalveren.core.context.AppContext

/** Makes the engine of an image loader, for its context and config (null: the default one). */
abstract class LoaderEngineFactory {
    abstract fun newInstance(config: ImageLoaderConfig?, context: AppContext): LoaderEngine
}
