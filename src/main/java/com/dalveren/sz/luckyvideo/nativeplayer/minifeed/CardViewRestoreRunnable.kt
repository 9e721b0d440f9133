package com.dalveren.sz.luckyvideo.nativeplayer.minifeed

import android.view.ViewGroup
import com.dalveren.sz.luckyvideo.nativeplayer.view.CornersFrameLayout

/** Gives the first slot's card view, lent to a group of the React list, back to the manager's container. */
class CardViewRestoreRunnable(
    private val manager: NewLoadStrategyFirstPlayerManager,
    private val group: ViewGroup,
    private val cardView: CornersFrameLayout
) : Runnable {

    override fun run() {
        if (manager.restoreTask === this) {
            manager.restoreTask = null
        }
        val container = manager.container ?: return
        if (cardView.parent === group) {
            group.removeView(cardView)
            container.addView(cardView, 0)
        }
    }
}
