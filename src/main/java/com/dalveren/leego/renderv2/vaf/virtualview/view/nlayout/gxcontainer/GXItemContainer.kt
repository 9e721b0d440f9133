/*
 * A LinearLayout used as a single-item holder: setItemView replaces any existing children with one
 * view, and itemView returns the first child or null. Neither children nor padding are clipped,
 * and measuring is wrapped in a trace section when ViewBase.DETAIL_TRACE is on.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer

import android.content.Context
import android.os.Trace
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.Keep

import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase

@Keep
open class GXItemContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {

        // Lets the item view draw outside this container's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    val itemView: View?
        get() = if (childCount > 0) {
            getChildAt(0)
        } else null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ViewBase.DETAIL_TRACE) Trace.beginSection("GXItemContainer#Measure")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ViewBase.DETAIL_TRACE) Trace.endSection()
    }

    fun setItemView(view: View, lp: ViewGroup.LayoutParams) {
        if (childCount > 0) {
            // If the same view is already the only child, it is kept as is, which avoids removing
            // and re-adding it.
            if (childCount == 1 && getChildAt(0) === view) {
                return
            }
            view.toString()
            // Any other children, including multiple ones, are all removed before the new view is
            // added.
            removeAllViews()
        }

        addView(view, lp)
    }

    fun hasItemView() = childCount > 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    fun removeItemView() {
        removeAllViews()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
    }
}
