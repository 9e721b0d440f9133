package com.dalveren.sz.luckyvideo.nativeplayer.view

import android.graphics.Bitmap

/** Keeps the cover that a page captured, for its player to show until the first frame. */
class CoverSnapshotProvider {
    @JvmField
    var cover: Bitmap? = null
}
