package com.dalveren.sz.mediasdk.ui.view.gallery

import java.util.Collections

/** The paths of the media that the album loaded last. */
class GalleryMediaCache {
    val paths: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    companion object {
        private val INSTANCE = GalleryMediaCache()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
