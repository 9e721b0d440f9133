package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector

/**
 * Select 3:4 size
 */
class SmallPortraitSizeFilter: SizeSelector {
    override fun select(source: List<Size>): List<Size> {
        val sizes = source.toMutableList()
        val needSizes = mutableListOf<Size>()
        val maxSize = 700
        sizes.forEach {
            val ratio = it.height.toFloat() / it.width.toFloat()
            // Height/width must lie in (1, 4/3] with both sides at most 700. For example, 480x640
            // gives 1.333 and passes. Square and landscape sizes are rejected.
            if (it.width <= maxSize && it.height <= maxSize  && ratio <= 4f / 3f && ratio > 1F) { //The longest side <= 700px, Preview aspect ratio is less than or equal to 3 : 4
                needSizes.add(it)
            }
        }
        return needSizes.sortedWith(SmallPortraitComparator())
    }
}
