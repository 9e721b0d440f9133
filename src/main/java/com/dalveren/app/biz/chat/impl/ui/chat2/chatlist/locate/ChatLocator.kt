/*
 * Scrolls the chat list to a located chat (ChatListView.locateChat): it keeps the locate under way
 * (its listener, scroll listener and timeout) until finish ends it, successful or not, and locks
 * the list's scroll restoring until lockUntil.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

import android.content.Context
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ChatLocator(@JvmField val recyclerView: RecyclerView, @JvmField val callback: Callback) {

    /** Hears how the locates end. */
    interface Callback {
        fun onLocateFinished(success: Boolean) {}
    }

    @JvmField
    var lockUntil = 0L

    @JvmField
    var currentListener: OnLocateListener? = null

    @JvmField
    var scrollListener: RecyclerView.OnScrollListener? = null

    @JvmField
    var timeoutRunnable: Runnable? = null

    /** Ends the locate of the listener (nothing when it is not the one under way or null). */
    fun finish(listener: OnLocateListener?, success: Boolean) {
        if (listener == null || listener !== currentListener) {
            return
        }
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        timeoutRunnable?.let { recyclerView.removeCallbacks(it) }
        scrollListener = null
        timeoutRunnable = null
        currentListener = null
        listener.onResult(success)
        callback.onLocateFinished(success)
    }
}

/** Told whether a locate reached its chat. */
fun interface OnLocateListener {
    fun onResult(success: Boolean)
}

/** Tells the locate's listener its result once, however many times the locate ends. */
class LocateResultListener(private val reported: Ref.BooleanRef, private val listener: OnLocateListener) : OnLocateListener {
    override fun onResult(success: Boolean) {
        if (!reported.element) {
            reported.element = true
            listener.onResult(success)
        }
    }
}

/** Ends a smooth locate when the list stops scrolling. */
class LocateScrollListener(private val locator: ChatLocator, private val listener: OnLocateListener) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            locator.finish(listener, true)
        }
    }
}

/** Ends a jump locate once the list is laid out at its chat. */
class LocateLayoutListener(private val locator: ChatLocator, private val listener: OnLocateListener) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        locator.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        locator.finish(listener, true)
    }
}

/** Ends a locate that has not finished in time as unsuccessful. */
class LocateTimeoutRunnable(private val locator: ChatLocator, private val listener: OnLocateListener) : Runnable {
    override fun run() {
        locator.finish(listener, false)
    }
}

/** Scrolls smoothly until the located chat is the list's first row. */
class LocateSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
