package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.size.Size

/** Puts the larger 16:9 sizes first. */
class SixteenNineComparator : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int =
        (second.width * second.height).compareTo(first.width * first.height)
}
