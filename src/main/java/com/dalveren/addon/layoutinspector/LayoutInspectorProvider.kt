package com.dalveren.addon.layoutinspector

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalveren.addon.common.ApiResult
import java.util.function.Supplier

/**
 * Inspects the layout of the screen in front: each view of its window, depth first, with its
 * class, id name, depth and bounds on the screen.
 */
class LayoutInspectorProvider(private val currentActivity: Supplier<Activity?>) {

    class ViewInfo(val type: String, val id: String?, val depth: Int, val x: Int, val y: Int, val width: Int, val height: Int)

    fun interface InspectCallback {
        fun onResult(result: ApiResult<List<ViewInfo>>)
    }

    fun inspectLayout(callback: InspectCallback) {
        val activity = currentActivity.get()
        if (activity == null) {
            callback.onResult(ApiResult.generalError("No screen in front"))
            return
        }
        val views = mutableListOf<ViewInfo>()
        collect(activity.window.decorView, 0, views)
        callback.onResult(ApiResult.success(views))
    }

    private fun collect(view: View, depth: Int, into: MutableList<ViewInfo>) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val id = if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        into.add(ViewInfo(view.javaClass.simpleName, id, depth, location[0], location[1], view.width, view.height))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), depth + 1, into)
            }
        }
    }
}
