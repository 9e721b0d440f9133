package com.dalveren.addon.rnfloatingbubble

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.addon.rnfloatingbubble.proto.BubbleInfo
import com.dalveren.addon.rnfloatingbubble.proto.BubbleResult
import com.dalveren.addon.rnfloatingbubble.proto.BubbleStyle

/**
 * Shows one floating bubble at a time over a screen: a view of the React page that it names
 * (the page's module name, as no JavaScript draws it here), at the style's place and size.
 */
class FloatingBubbleController {

    private var bubble: View? = null
    private var info: BubbleInfo? = null

    fun showBubble(
        activity: Activity,
        appName: String,
        moduleName: String,
        props: String?,
        style: BubbleStyle?,
        draggable: Boolean
    ): BubbleResult<BubbleInfo> {
        if (bubble != null) {
            return BubbleResult.Failure(ERROR_SHOWN, "A bubble is already shown")
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: return BubbleResult.Failure(ERROR_NO_SCREEN, "The screen has no content")
        val view = TextView(activity).apply { text = moduleName }
        val params = FrameLayout.LayoutParams(
            style?.width?.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            style?.height?.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START
        ).apply {
            leftMargin = style?.x ?: 0
            topMargin = style?.y ?: 0
        }
        content.addView(view, params)
        bubble = view
        return BubbleResult.Success(BubbleInfo(appName, moduleName, props).also { info = it })
    }

    fun hideBubble(): BubbleResult<BubbleInfo> {
        val shown = info ?: return BubbleResult.Failure(ERROR_NOT_SHOWN, "No bubble is shown")
        dismiss()
        return BubbleResult.Success(shown)
    }

    /** Removes the bubble, if one is shown. */
    fun dismiss() {
        bubble?.let { (it.parent as? ViewGroup)?.removeView(it) }
        bubble = null
        info = null
    }

    companion object {
        const val ERROR_SHOWN = 2
        const val ERROR_NOT_SHOWN = 3
        const val ERROR_NO_SCREEN = 4
    }
}
