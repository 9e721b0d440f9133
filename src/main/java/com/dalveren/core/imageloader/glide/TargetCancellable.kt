package com.dalveren.core.imageloader.glide

import com.bumptech.glide.p
import com.bumptech.glide.request.target.j
import com.dalveren.core.imageloader.target.BaseTarget

/**
 * onResourceReady does nothing; this wrapper only carries the target for cancel.
 */
class TargetCancellable<T>(private val glideTarget: j<T>): BaseTarget<T>() {

    override fun onResourceReady(resource: T) {
    }

    /**
     * Passes the wrapped Glide target, not this wrapper.
     */
    fun cancel(requestManager: p) {
        requestManager.a(glideTarget);
    }

}
