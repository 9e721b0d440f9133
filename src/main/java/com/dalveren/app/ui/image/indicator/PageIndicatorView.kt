/*
 * Builds a LinearLayout of equal-size square dot views, one per page, all grey until
 * setIndicatorSelected paints one white. The indicators list keeps the dots in the order they were
 * added, so an index maps to the dot added at that position.
 */
package com.dalveren.app.ui.image.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.ScreenDimens
import com.dalveren.app.ui.image.editor.util.ViewUtils
import com.dalveren.tw.R

class PageIndicatorView : LinearLayout {

    private val indicatorSize = ViewUtils.dpToPx(6, context)
    private val indicatorMargin = ScreenDimens.spacing
    private val indicators = mutableListOf<View>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Out-of-range indexes do nothing, and other dots keep their colour, so the caller must
     * deselect the previous one itself.
     */
    fun setIndicatorSelected(index: Int, selected: Boolean) {
        if (index in indicators.indices) {
            indicators[index].apply {
                if (selected) {
                    setBackgroundResource(R.drawable.white_circle_bg)
                } else {
                    setBackgroundResource(R.drawable.grey_circle_bg)
                }
            }
        }
    }

    /**
     * Appends count dots without clearing earlier ones; a count of zero or less adds none. Each
     * dot gets the margin on all four sides, so neighbours sit twice the margin apart.
     */
    fun setIndicators(count: Int) {
        (1..count).forEach {
            View(context).apply {
                setBackgroundResource(R.drawable.grey_circle_bg)
                val params = LayoutParams(indicatorSize, indicatorSize)
                params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
                addView(this, params)
                indicators.add(this)
            }
        }
    }
}
