package com.dalveren.core.imageloader

import android.widget.ImageView
import com.dalveren.core.context.AppContext

/** One step of an image load: the context it runs for, the source it loads and its view, if any. */
class ImagePerformanceEvent(
    val baseContext: AppContext,
    val source: Any,
    val imageView: ImageView?
)
