package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.size.Size

/** Puts the larger of the small portrait sizes first. */
class SmallPortraitComparator : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int =
        (second.width * second.height).compareTo(first.width * first.height)
}
