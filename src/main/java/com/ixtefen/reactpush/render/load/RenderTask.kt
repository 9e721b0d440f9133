package com.ixtefen.reactpush.render.load

import com.ixtefen.reactpush.core.LoadCallback

/** Loads the bundles that are to render, off the main thread: the loader's whole load of them. */
internal class RenderTask(
    private val loader: BundleRenderLoader,
    private val callback: LoadCallback,
    private val bundles: List<String>
) : Runnable {
    override fun run() = loader.startLoad(callback, true, bundles, null)
}
