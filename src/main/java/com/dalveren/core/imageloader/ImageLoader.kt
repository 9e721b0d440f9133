package com.dalveren.core.imageloader

import android.content.Context
import com.dalveren.core.context.AppContext

/** The image loader of one app context: its requests run on that context's engine. */
class ImageLoader(private val baseContext: AppContext, private val engine: LoaderEngine) {

    /** Starts requests for the screen or view context that shows their images. */
    fun with(context: Context): RequestManager = RequestManager(baseContext, context, engine)
}
