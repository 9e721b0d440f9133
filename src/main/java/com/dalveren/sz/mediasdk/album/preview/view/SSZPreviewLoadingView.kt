/*
 * Builds a loading panel in code: a spinning white progress wheel above a translated white label.
 * Both sit in a vertical stack, centred horizontally over the loading background. The panel starts
 * GONE, so callers must make it visible to show it.
 */
package com.dalveren.sz.mediasdk.album.preview.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.pnikosis.materialishprogress.ProgressWheel
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation
import com.dalveren.sz.mediasdk.mediautils.utils.MediaSdkDimens
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.R

class SSZPreviewLoadingView : LinearLayout {
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        setBackgroundResource(R.drawable.media_sdk_loading_bg)
        // Only top padding is set, which pushes the wheel 24dp below the background's top edge.
        setPadding(0, (MediaSdkDimens.dp2px(24, context)), 0, 0)
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL
        addView(ProgressWheel(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                (MediaSdkDimens.dp2px(48, context)),
                (MediaSdkDimens.dp2px(48, context))
            )
            setBarColor(Color.WHITE)
            barWidth = (MediaSdkDimens.dp2px(3, context))
            setRimWidth(MediaSdkDimens.dp2px(3, context))
            circleRadius = (MediaSdkDimens.dp2px(28, context))
            // Spinning starts at construction rather than on show, so the wheel is already
            // animating whenever the panel becomes visible.
            spin()
        })
        addView(RobotoTextView(context, null).apply {
            gravity = Gravity.CENTER
            text = DynamicTranslation.getString(R.string.media_sdk_loading)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(Color.WHITE)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The full width lets CENTER
            // gravity centre the label under the wheel.
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = (MediaSdkDimens.dp2px(12, context))
            }
        })
        visibility = View.GONE
    }
}
