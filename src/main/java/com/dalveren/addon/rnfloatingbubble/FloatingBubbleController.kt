package com.dalveren.addon.rnfloatingbubble

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.ReactRootView
import com.dalveren.addon.rnfloatingbubble.proto.BubbleInfo
import com.dalveren.addon.rnfloatingbubble.proto.BubbleResult
import com.dalveren.addon.rnfloatingbubble.proto.BubbleStyle
import com.dalveren.app.react.ReactManager

/**
 * Shows one floating bubble at a time over a screen: a React root view that runs the bubble's
 * module in the app's React instance, as the app's React pages do, with the bubble's props
 * ("propsString") and the app that it floats for ("appName"), at the style's place and size.
 */
class FloatingBubbleController {

    private var bubble: ReactRootView? = null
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
        val view = ReactRootView(activity)
        val launchProps = Bundle().apply {
            putString("appName", appName)
            putString("propsString", props)
        }
        view.startReactApplication(ReactManager.getInstance().appComponent.reactInstanceManager, moduleName, launchProps)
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

    /** Stops the bubble's module and removes the bubble, if one is shown. */
    fun dismiss() {
        bubble?.let {
            it.unmountReactApplication()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        bubble = null
        info = null
    }

    companion object {
        const val ERROR_SHOWN = 2
        const val ERROR_NOT_SHOWN = 3
        const val ERROR_NO_SCREEN = 4
    }
}
