/*
 * Wraps a Glide Target in a BaseTarget whose ready callback does nothing; cancel clears the
 * wrapped target through the given RequestManager.
 */
package com.dalveren.core.imageloader.glide

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.dalveren.core.imageloader.target.BaseTarget

class TargetCancellable<T>(private val glideTarget: Target<T>): BaseTarget<T>() {

    override fun onResourceReady(resource: T) {
    }

    fun cancel(requestManager: RequestManager) {
        requestManager.clear(glideTarget)
    }

}
