package com.dalveren.sz.luckyvideo.nativeplayer.minifeed

import android.view.View
import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams
import com.dalveren.sz.luckyvideo.nativeplayer.view.CornersFrameLayout
import com.dalveren.sz.luckyvideo.nativeplayer.view.NativePlayerContainer

/**
 * The mini feed's first slot when it loads the new way: the page puts its player container (and
 * the video card's view) into this manager's container, which shows them until the React list
 * takes over.
 */
class NewLoadStrategyFirstPlayerManager(@JvmField val playerParams: PlayerParams) {

    @JvmField
    var container: CornersFrameLayout? = null
    @JvmField
    var playerContainer: NativePlayerContainer? = null
    @JvmField
    var cardView: CornersFrameLayout? = null
    @JvmField
    var restoreTask: Runnable? = null
    /** Run when the first slot's player is ready. */
    @JvmField
    var callback: Runnable? = null
    /** Run when the first slot hands over to the React list. */
    @JvmField
    var listener: Runnable? = null

    /** The first slot shows the player container. */
    fun initView() {
        playerContainer?.visibility = View.VISIBLE
    }

    /** The first slot shows the video card's view, and the player over it. */
    fun initVideoCardView() {
        cardView?.visibility = View.VISIBLE
        initView()
    }
}
