package com.dalveren.sz.luckyvideo.nativeplayer

import android.content.res.Resources

/** Sizes of the short video players, from the screen's. */
object PlayerSizeHelper {

    /** The side of the square cover snapshot: a third of the screen's width. */
    @JvmStatic
    fun getSnapshotSize(): Int = Resources.getSystem().displayMetrics.widthPixels / 3

    /** The height that the video root of the React page has: the whole screen's. */
    @JvmStatic
    fun getVideoRootHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
