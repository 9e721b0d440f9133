/*
 * Holds the app context, load metrics and an optional image view for an image performance event.
 */
package com.dalveren.core.imageloader

import android.widget.ImageView
import com.dalveren.core.context.AppContext

class ImagePerformanceEventV2(
    val baseContext: AppContext,
    val metrics: ImageLoadMetrics,
    val imageView: ImageView?
) {

}
