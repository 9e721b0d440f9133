/*
 * Bridges a RecyclerView's scroll callbacks into the AbstractScrollEventHandler event flow.
 * onCreate finds the view by sourceRef and builds a listener that tracks content offsets and
 * vertical direction changes. It attaches that listener on the UI thread while the calling thread
 * waits briefly for the result. Each nonzero scroll reports absolute offsets, the last deltas and
 * the distance since the last turn through handleScrollEvent, preceded by a "turn" event when the
 * vertical direction flips. onDisable removes the stored listener, and every failure goes to the
 * SDK exception callback instead of propagating.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.animation

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.bindingx.core.PlatformManager
import com.dalveren.leego.bindingx.core.internal.AbstractScrollEventHandler
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BindingXScrollHandler(context: Context?, manager: PlatformManager?, vararg extension: Any?) :
    AbstractScrollEventHandler(context, manager, *extension) {
    /**
     * Holds the listener from the most recent onCreate so that onDisable can remove that same
     * instance from the RecyclerView.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onStart(sourceRef: String, eventType: String) {
        /* no-op */
    }

    override fun onCreate(sourceRef: String, eventType: String): Boolean {
        return try {
            val targetView = mPlatformManager?.viewFinder?.findViewBy(sourceRef)
            // A null lookup or any view other than a RecyclerView makes onCreate return false, and
            // no listener is created.
            if (targetView !is RecyclerView) {
                return false
            }
            val listener = object : RecyclerView.OnScrollListener() {
                private var mContentOffsetX = 0
                private var mContentOffsetY = 0
                private var mLastDx = 0
                private var mLastDy = 0
                // Offsets recorded at the last turn; tx and ty are measured from them. mTx is
                // never reassigned, so tx always equals the horizontal offset.
                private var mTx = 0
                private var mTy = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val offsetX = recyclerView.computeHorizontalScrollOffset()
                        val offsetY = recyclerView.computeVerticalScrollOffset()
                        // Zero-delta callbacks leave every stored field untouched, so they can
                        // neither trigger a turn nor change mLastDy.
                        if (dx == 0 && dy == 0) {
                            return
                        }
                        mContentOffsetX = offsetX
                        mContentOffsetY = offsetY
                        var isTurning = false
                        // isSameDirection is false whenever either value is zero. The first
                        // nonzero dy (mLastDy still 0) therefore counts as a turn, and so does
                        // every purely horizontal scroll, where dy is 0.
                        if (!isSameDirection(dy, mLastDy)) {
                            // vertical direction changed -> "turn" state
                            mTy = mContentOffsetY
                            isTurning = true
                        }
                        // Example: a turn recorded at offsetY 300 and a current offsetY of 450
                        // give ty = 150; on the turning callback itself ty is 0.
                        val tx = mContentOffsetX - mTx
                        val ty = mContentOffsetY - mTy
                        // dy and dx is the scroll diff
                        mLastDx = dx
                        mLastDy = dy
                        if (isTurning) {
                            fireEventByState(
                                "turn",
                                mContentOffsetX,
                                mContentOffsetY,
                                dx,
                                dy,
                                tx,
                                ty
                            )
                        }
                        // Runs for every nonzero scroll, after the "turn" event whenever one was
                        // fired.
                        handleScrollEvent(mContentOffsetX, mContentOffsetY, dx, dy, tx, ty)
                    } catch (e: Throwable) {
                        DRERenderSDK.INSTANCE.exceptionCallback?.onException(Exception("BindingXScrollHandler#onCreate", e))
                    }
                }

                private fun isSameDirection(value: Int, lastValue: Int): Boolean {
                    return value > 0 && lastValue > 0 || value < 0 && lastValue < 0
                }
            }
            scrollListener = listener

            // The ref carries success out of the UI-thread block; it stays false if
            // addOnScrollListener throws.
            val hasProperty = Ref.BooleanRef()
            val countDownLatch = CountDownLatch(1)
            ThreadUtils.runOnUiThread {
                try {
                    targetView.addOnScrollListener(listener)
                    hasProperty.element = true
                } catch (e: Throwable) {
                    DRERenderSDK.INSTANCE.exceptionCallback?.onException(Exception("BindingXScrollHandler#targetView.addOnScrollListener", e))
                } finally {
                    countDownLatch.countDown()
                }
            }
            // The wait is capped at 100 ms. If the UI block has not finished by then, hasProperty
            // is still false and onCreate reports failure.
            countDownLatch.await(100, TimeUnit.MILLISECONDS)
            return hasProperty.element
        } catch (e: Throwable) {
            DRERenderSDK.INSTANCE.exceptionCallback?.onException(Exception("BindingXScrollHandler#onScrolled", e))
            false
        }
    }

    override fun onDestroy() {
        try {
            // The listener is not detached from the view here; only onDisable calls
            // removeOnScrollListener.
            super.onDestroy()
            scrollListener = null
        } catch (e: Throwable) {
            DRERenderSDK.INSTANCE.exceptionCallback?.onException(Exception("BindingXScrollHandler#onDestroy", e))
        }
    }

    override fun onActivityPause() {
        /* no-op */
    }

    override fun onActivityResume() {
        /* no-op */
    }

    override fun onDisable(sourceRef: String, eventType: String): Boolean {
        return try {
            super.onDisable(sourceRef, eventType)
            val targetView = mPlatformManager?.viewFinder?.findViewBy(sourceRef)
            // Returns true for any RecyclerView, even when no listener was stored to remove.
            if (targetView is RecyclerView) {
                scrollListener?.let {
                    targetView.removeOnScrollListener(it)
                }
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            DRERenderSDK.INSTANCE.exceptionCallback?.onException(Exception("BindingXScrollHandler#onDisable", e))
            false
        }
    }
}
