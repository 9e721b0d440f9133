package com.dalveren.app.react.skeleton

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The placeholder shown over a React page until its content is drawn, for the modules that have
 * one (none by default); it is a plain view laid over the page's view.
 */
object SkeletonManager {
    @JvmField
    val supportedModules = mutableSetOf<String>()

    private const val TAG_SKELETON = "react_skeleton"

    fun isSupported(moduleName: String?): Boolean = moduleName != null && moduleName in supportedModules

    fun show(moduleName: String?, pageView: ViewGroup?, pushData: String?, activity: Activity) {
        if (pageView == null || pageView.findViewWithTag<View>(TAG_SKELETON) != null) return
        val skeleton = View(activity)
        skeleton.tag = TAG_SKELETON
        pageView.addView(skeleton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun isShowing(pageView: ViewGroup?): Boolean = pageView?.findViewWithTag<View>(TAG_SKELETON) != null

    fun hide(moduleName: String?, pageView: ViewGroup?, animated: Boolean) {
        pageView?.findViewWithTag<View>(TAG_SKELETON)?.let { pageView.removeView(it) }
    }
}
