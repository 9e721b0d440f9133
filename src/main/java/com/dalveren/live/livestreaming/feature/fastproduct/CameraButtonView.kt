package com.dalveren.live.livestreaming.feature.fastproduct

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.Styleable
import com.dalveren.live.livestreaming.base.view.BaseLinearLayout
import com.dalveren.live.livestreaming.common.view.LSImageView
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.tw.R

class CameraButtonView : BaseLinearLayout {
    // 图标
    private var iconResId = 0
    // 文字
    private var textResId = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        var a: TypedArray? = null
        try {
            a = context.obtainStyledAttributes(attrs, Styleable.attrs)
            // Index 0 is the icon and index 1 the text; an id that is missing or fails to read
            // stays 0.
            iconResId = a!!.getResourceId(0, 0)
            textResId = a.getResourceId(1, 0)
        } catch (ignored: Throwable) {
        } finally {
            // This runs in finally so the TypedArray is released even when reading throws; a stays
            // null if obtainStyledAttributes itself failed.
            a?.recycle()
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER

        val icon = LSImageView(context)
        icon.layoutParams = LinearLayout.LayoutParams(
                DpUtils.dp(28f).toInt(),
                DpUtils.dp(28f).toInt())

        val iconDrawable = ResourceUtils.getDrawable(iconResId)
        // handleDrawable gets the first chance to apply the drawable; only when it returns false
        // is the drawable set directly.
        if (!GlideFixUtil.handleDrawable(iconDrawable, icon)) {
            icon.setImageDrawable(iconDrawable)
        }
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(icon)


        val text = LSRobotoTextView(context, null)
        val textParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The top margin puts a 6dp gap between the icon and the label.
        textParams.topMargin = DpUtils.dp(6f).toInt()
        text.layoutParams = textParams
        text.text = ResourceUtils.getString(textResId)
        text.textSize = 10f
        text.setTextColor(ResourceUtils.getColor(R.color.white))
        text.maxLines = 1
        text.isSingleLine = true
        text.typeface = RobotoTypefaceLoader.load(context, 3)
        addView(text)
    }

}
