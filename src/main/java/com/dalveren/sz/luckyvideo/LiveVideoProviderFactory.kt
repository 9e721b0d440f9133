/*
 * Factory registered with ServiceRouter for LiveVideoService; each call builds a new
 * LiveVideoProvider.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.luckyvideo.liveservice.LiveVideoProvider

internal object LiveVideoProviderFactory : Function0<Any> {
    override fun invoke(): Any {
        return LiveVideoProvider()
    }
}
