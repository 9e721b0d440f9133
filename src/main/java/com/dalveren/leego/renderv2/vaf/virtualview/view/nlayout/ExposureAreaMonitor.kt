/*
 * Reports, once per frame, what fraction of each registered view's area is visible on screen, and
 * calls that view's listener whenever the fraction changes. registerListener stores an Entity in a
 * map with weak view keys and starts a Choreographer frame loop. Each frame runs check, which gets
 * ratios from getVisibleRatio and compares them with lastVisibleRatio, then posts the next frame.
 * The loop ends once destroy has been called, or when the map is empty at repost time.
 * hasOngoingCallback keeps at most one frame callback queued.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout

import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import com.dalveren.impression.dre.util.ViewVisibilityUtils
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 此工具类用于监听View的暴露面积比率
 */
class ExposureAreaMonitor {
    /**
     * 单个被监听view的记录
     */
    class Entity(targetView: View, listener: Listener,
                 attachListener: View.OnAttachStateChangeListener) {
        /**
         * 监听回调
         */
        val listener: Listener = listener

        /**
         * 弱引用包装
         */
        val weakTargetView = WeakReference(targetView)

        /**
         * view attach监听
         */
        val attachListener: View.OnAttachStateChangeListener = attachListener

        /**
         * 上一次回调的可见比率
         */
        var lastVisibleRatio = 0.0f

    }

    /**
     * 数据存储
     */
    private val monitorMap = WeakHashMap<View, Entity>()

    /**
     * 复用这个对象，防止过渡创建对象触发gc
     */
    private val clipRect = Rect()

    /**
     * 是否有正在进行的帧回调
     */
    private var hasOngoingCallback = false

    /**
     * 监听器
     */
    fun interface Listener {

        /**
         * 可视区域发生改变后的回调
         */
        fun onExposureAreaChange(view: View, visableRatio: Float)

    }

    /**
     * 监听目标view的暴露比率变化，当比率发生变化时会触发listener回调
     */
    fun registerListener(targetView: View, listener: Listener) {
        // A view that is already registered keeps its first listener, so registering it again with
        // a different listener has no effect.
        if (monitorMap.containsKey(targetView)) {
            return
        }
        val attachListener: View.OnAttachStateChangeListener =
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {}
            }
        // A new entry starts at ratio 0, so the first check reports any nonzero ratio.
        monitorMap[targetView] = Entity(targetView, listener, attachListener)
        init()
    }

    /**
     * 标记为已销毁，停止帧回调
     */
    fun destroy() {
        destroyed = true
    }

    /**
     * 启动帧回调检测
     */
    fun init() {
        // While a callback is pending, repeated calls queue nothing extra because of
        // hasOngoingCallback.
        postFrameCallback()
    }

    /**
     * 取消监听
     */
    fun unregisterListener(targetView: View) {
        // Once the map is empty, the loop stops at its next repost instead of continuing every
        // frame.
        monitorMap.remove(targetView)
    }

    /**
     * 是否已销毁
     */
    private var destroyed = false

    /**
     * 帧回调
     */
    private fun postFrameCallback() {
        if (hasOngoingCallback) {
            return
        }
        if (destroyed || monitorMap.isEmpty()) {
            return
        }
        Choreographer.getInstance().postFrameCallback { frameTimeNanos ->
            hasOngoingCallback = false
            if (destroyed) {
                return@postFrameCallback
            }
            check()
            postFrameCallback()
        }
        hasOngoingCallback = true
    }

    /**
     * 进行检测，如果暴露区域发生变化则回调监听器
     */
    private fun check() {
        for ((key, value) in monitorMap) {
            // Detached views are reset to 0 without notifying the listener, so a view that is
            // reattached and visible reports a change from 0.
            if (key == null || !key.isAttachedToWindow) {
                value.lastVisibleRatio = 0f
                continue
            }
            var ratio = getVisibleRatio(key)
            // The floats are compared exactly, so even a tiny change triggers the callback.
            if (ratio != value.lastVisibleRatio) {
                //认为有变化
                value.listener.onExposureAreaChange(key, ratio)
                value.lastVisibleRatio = ratio
            }
        }
    }

    /**
     * 获取目标view的可视比率
     */
    private fun getVisibleRatio(view: View): Float {
        var isVisible = false
        if (!ViewVisibilityUtils.isViewVisible(view)) {
            return 0f
        }
        // The visible part, in window coordinates, is written into the shared clipRect; the call
        // returns false when no part is visible.
        isVisible = view.getGlobalVisibleRect(clipRect)
        return if (!isVisible) {
            // For example, a 100x200 view with 100x50 visible gives 5000 / 20000 = 0.25.
            0f
        } else (clipRect.width() * clipRect.height())
            .toFloat() / (view.width * view.height)
    }

    companion object {
        const val TAG = "ExposureAreaMonitor"
    }
}
