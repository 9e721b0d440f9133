/*
 * Answers vertical and horizontal scroll queries with the same fixed flag, so scrolling is allowed
 * both ways or neither.
 */
package com.dalveren.leego.render.v2

import com.dalveren.leego.dre.vlayout.extend.LayoutManagerCanScrollListener

class SetScrollEnabledListener(private val isEnabled: Boolean) : LayoutManagerCanScrollListener {
    override fun canScrollVertically(): Boolean {
        return isEnabled
    }

    override fun canScrollHorizontally(): Boolean {
        return isEnabled
    }
}
