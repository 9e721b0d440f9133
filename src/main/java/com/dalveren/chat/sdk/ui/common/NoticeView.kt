/*
 * Builds a banner view from a layout with a message, an optional left icon and a dismiss cross.
 * The constructor sets defaults, then overrides them from styled attributes, then applies them to
 * the inflated views. Afterwards, the public setters change the icon and text, and attach a click
 * handler to the cross.
 */
package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.DimensionUtils
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.chat.sdk.StyleableResources
import com.dalveren.chat.sdk.databinding.NoticeViewBinding
import com.dalveren.tw.R

class NoticeView : FrameLayout {

    private var backgroundColor = 0

    private var textColor = 0

    private var noticeText: String? = null

    private var leftIcon: Drawable? = null

    private var hideCross = false

    private var crossColor = 0

    /**
     * Inflated without attaching to this view, so the constructor must call addView before the
     * banner shows anything.
     */
    private val binding =
        NoticeViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.chat_sdk_notice_view, this, false))

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        addView(binding.root)
        // Defaults are set before the attributes are read, so an attribute left out in XML keeps
        // the green background and white text.
        backgroundColor = ContextCompat.getColor(getContext(), R.color.green_banner)
        textColor = ContextCompat.getColor(getContext(), R.color.white)
        val typeArray = context.obtainStyledAttributes(attributes, StyleableResources.CplNoticeView)
        val indexCount = typeArray.indexCount
        // Attribute indices within the CplNoticeView styleable
        for (i in 0 until indexCount) {
            // Only the attributes actually present are visited, so fields whose attribute is
            // absent keep their earlier values.
            when (val index = typeArray.getIndex(i)) {
                0 -> backgroundColor = typeArray.getColor(index, ContextCompat.getColor(context, R.color.green_banner))
                5 -> textColor = typeArray.getColor(index, ContextCompat.getColor(context, R.color.white))
                4 -> noticeText = typeArray.getString(index)
                3 -> leftIcon = typeArray.getDrawable(index)
                2 -> hideCross = typeArray.getBoolean(index, false)
                1 -> crossColor = typeArray.getColor(index, ContextCompat.getColor(context, R.color.white))
            }
        }
        // Every value is copied into fields above, so the typed array can be recycled before any
        // of them is applied.
        typeArray.recycle()
        setBackgroundColor(backgroundColor)
        binding.noticeText.setTextColor(textColor)

        leftIcon?.let {
            setLeftIcon(it)
        }

        // A null or empty attribute text leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(noticeText)) binding.noticeText.text = noticeText

        // Gone rather than invisible, so the hidden cross takes up no space.
        binding.noticeCross.visibility = if (hideCross) View.GONE else View.VISIBLE
        binding.noticeCross.setColorFilter(crossColor)
    }

    fun setLeftIcon(drawable: Drawable) {
        // Relative compound drawables are drawn at their own bounds, so the icon is sized here to
        // a 20dp square, converted to pixels, before it is attached at the start side.
        val size = DimensionUtils.instance.dp2Px(20)
        drawable.setBounds(0, 0, size, size)
        binding.noticeText.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    /**
     * Resolves the resource to a drawable and uses the same 20dp sizing path.
     */
    fun setLeftIcon(@DrawableRes res: Int) {
        setLeftIcon(ResourceUtils.getDrawable(res))
    }

    fun setNotice(text: String) {
        binding.noticeText.text = text
    }

    /**
     * Only the cross receives this listener; taps on the rest of the banner are not affected.
     */
    fun setOnDismissListener(dismissListener: OnClickListener) {
        binding.noticeCross.setOnClickListener(dismissListener)
    }
}
