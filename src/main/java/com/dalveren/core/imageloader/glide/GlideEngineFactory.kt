/*
 * Creates Glide-backed engines for the image loader. Each engine gets its own config and app
 * context and shares the factory's application context and optional APM listener. Building a
 * factory also sets Glide's view-target tag id and routes Glide failures to the reporting handler.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.request.target.ViewTarget
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.LoaderEngine
import com.dalveren.core.imageloader.LoaderEngineFactory

/**
 * Each newInstance call returns a new GlideEngine; whether it gets its own Glide depends on the
 * config passed.
 */
class GlideEngineFactory @JvmOverloads constructor(
    private val appContext: Context,
    private val apmGlideListener: ApmGlideListener? = null
) : LoaderEngineFactory() {
    override fun newInstance(
        config: ImageLoaderConfig?,
        context: AppContext
    ): LoaderEngine {
        return GlideEngine(appContext, apmGlideListener, config, context)
    }

    init {
        // Glide rejects a second setTagId, or one made after its first view request, so building
        // another factory ends in this catch.
        try {
            ViewTarget.setTagId(R.id.glide_view_target_tag)
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
        // Forward errors reported by Glide to the image loader's reporting handler
        GlideFailureHook.onFailure = { throwable: Throwable ->
            val reportingHandler = ImageLoaderManager.reportingHandler
            reportingHandler?.reportException(throwable)
        }
    }
}
