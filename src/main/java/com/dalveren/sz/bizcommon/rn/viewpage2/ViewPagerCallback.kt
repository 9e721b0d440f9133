package com.dalveren.sz.bizcommon.rn.viewpage2

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.rncompat.compat.CompatThemedReactContext

/**
 * A business module's hook into a vertical pager: it hears the pager being made and its pages
 * scrolling and being selected, with the recycler that holds the pages (null until JavaScript has
 * rendered it).
 */
interface ViewPagerCallback {
    fun onCreateView(context: CompatThemedReactContext, viewPager: ViewPager2)

    fun onPageScrollStateChanged(state: Int, recyclerView: RecyclerView?)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int, recyclerView: RecyclerView?)

    fun onPageSelected(position: Int, recyclerView: RecyclerView?)
}
