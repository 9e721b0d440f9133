/*
 * Keeps only camera sizes whose ratio is exactly 16:9, landscape or portrait, then sorts them with
 * SixteenNineComparator.
 */
package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector

class SixteenNineSizeFilter: SizeSelector {
    override fun select(source: List<Size>): List<Size> {
        val needSizes = mutableListOf<Size>()
        source.forEach {
            // Cross-multiplying integers avoids float rounding. For 1920x1080, 1920*9 = 17280 =
            // 1080*16, so it passes, while 1280x721 fails both tests and is dropped.
            if (it.width * 9 == it.height * 16) needSizes.add(it) //1920*1080 - 16:9
            else if (it.width * 16 == it.height * 9) needSizes.add(it) //1080*1920
        }
        return needSizes.sortedWith(SixteenNineComparator())
    }
}
