/*
 * Finds which rects overlap a vertical band [from, to): rects are ordered by top, a running
 * maximum bottom is binary-searched for the first candidate, and the scan stops once tops reach
 * to.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import kotlin.math.max

class SectionSpatialIndex(
  @JvmField val rects: List<Rect>,
) {

  @JvmField val positionsByTop: IntArray
  /**
   * Non-decreasing running maximum of bottoms in top order, which makes the binary search valid.
   */
  @JvmField val prefixMaxBottom: IntArray

  init {
    // Sorts indices so callbacks get original positions; tops 30, 0, 10 give order 1, 2, 0.
    val positions = Array(rects.size) { it }.sortedBy { rects[it].top }
    positionsByTop = positions.toIntArray()
    prefixMaxBottom = IntArray(positions.size)
    var maxBottom = Int.MIN_VALUE
    for (order in positionsByTop.indices) {
      maxBottom = max(maxBottom, rects[positionsByTop[order]].bottom)
      prefixMaxBottom[order] = maxBottom
    }
  }

  fun forEachIntersecting(
    from: Int,
    to: Int,
    action: (Int, Rect) -> Unit,
  ) {
    if (positionsByTop.isEmpty() || to <= from) {
      return
    }
    // Find the first rect whose bottom exceeds from, then scan by top order until tops reach to.
    // 找到第一个 bottom 大于 from 的 rect，再按 top 顺序扫描到 top 达到 to。
    var low = 0
    var high = prefixMaxBottom.lastIndex
    var first = prefixMaxBottom.size
    while (low <= high) {
      val mid = (low + high) ushr 1
      if (prefixMaxBottom[mid] > from) {
        first = mid
        high = mid - 1
      } else {
        low = mid + 1
      }
    }
    for (order in first until positionsByTop.size) {
      val position = positionsByTop[order]
      val rect = rects[position]
      // Every later rect starts no higher, so none can overlap the band.
      if (rect.top >= to) {
        break
      }
      // Rects after first may still end at or above from, so each is checked.
      if (rect.bottom > from) {
        action(position, rect)
      }
    }
  }
}
