/*
 * Text view that shows a SKU-label popularity tag only when it fits a given width. bindSkuLabel
 * checks the item's tag type, then sets popularityType and the background before calling
 * showIfFits. showIfFits needs popularityType to be something other than None already. If the text
 * does not fit, the type is reset to None, and updatePopularTypeTrack then derives the tracking
 * name from the final type.
 */
package com.dalveren.live.livestreaming.feature.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PopularityTagType
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.log.LogCategory
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.tw.R

class PopularityTagView : LSRobotoTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Stays None unless a tag is currently shown; showIfFits hides the view while it is None.
     */
    private var popularityType: Int = PopularityTagType.None.type
    var popularTypeTrack: String = ""
        private set

    private fun showIfFits(text: String, maxWidth: Float, _textSize: Float): Boolean {
        if (this.popularityType != PopularityTagType.None.type) {
            this.text = text
            this.textSize = _textSize
            // The typeface is applied before measuring so the widths use the same font as the
            // drawn text.
            this.typeface = RobotoTypefaceLoader.load(context, 6)
            // Both widths include horizontal padding; the second is measured one unit smaller as a
            // fallback. Example: with maxWidth 80px, a full-size width of 86px and a reduced width
            // of 78px, the tag shows at the smaller size.
            this.paint.textSize = DpUtils.dpToPx(_textSize)
            val originTextWidth =
                this.paint.measureText(text) + paddingLeft + paddingRight
            this.paint.textSize = DpUtils.dpToPx(_textSize - 1)
            val alteredTextWidth =
                this.paint.measureText(text) + paddingLeft + paddingRight
            LogCategory.PopularityFeature.log(
                Report(
                    maxWidth = maxWidth,
                    originTextWidth = originTextWidth,
                    alteredTextWidth = alteredTextWidth
                )
            )

            if (originTextWidth < maxWidth) {
                visibility = View.VISIBLE
                // Assigning textSize again restores the chosen size after the measurements changed
                // the paint's size.
                this.textSize = _textSize
            } else if (alteredTextWidth < maxWidth) {
                visibility = View.VISIBLE
                this.textSize = _textSize - 1
            } else {
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }

        return visibility == View.VISIBLE
    }

    private fun updatePopularTypeTrack() {
        popularTypeTrack = when (popularityType) {
            PopularityTagType.HOT.type -> "hot_tag"
            PopularityTagType.HighSales.type -> "high_sales_tag"
            PopularityTagType.SkuLabel.type -> "limited_tag"
            else -> ""
        }
    }

    fun bindSkuLabel(item: ProductInfoEntity?, maxWidth: Float): Boolean {
        // Early returns leave popularityType, popularTypeTrack and visibility as an earlier bind
        // left them.
        if (item == null) {
            return false
        }

        item.label.popularityTag?.also {
            if (it.type != PopularityTagType.SkuLabel.type) {
                return false
            }

            popularityType = PopularityTagType.SkuLabel.type
            // A trailing space is appended to the label text and counted in the measured width.
            val text = ResourceUtils.getString(R.string.live_streaming_live_sku_label) + " "

            background = ResourceUtils.getDrawable(R.drawable.live_streaming_popular_sku_tag_background)

            if (!showIfFits(text, maxWidth, 10f)) {
                popularityType = PopularityTagType.None.type
            }

            updatePopularTypeTrack()

            return popularityType != PopularityTagType.None.type
        }

        return false
    }
}
