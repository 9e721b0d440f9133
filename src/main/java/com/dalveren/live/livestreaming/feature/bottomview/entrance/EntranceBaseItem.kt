package com.dalveren.live.livestreaming.feature.bottomview.entrance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.databinding.LiveStreamingBottomEntranceItemBinding
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem

/**
 * An entrance of the host's bottom bar: an icon over its name, with a badge at the corner that
 * shows the item's text mark, or its count (a dot for 0).
 */
abstract class EntranceBaseItem(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val mViewBinding: LiveStreamingBottomEntranceItemBinding =
        LiveStreamingBottomEntranceItemBinding.inflate(LayoutInflater.from(context), this)

    val badgeView: TextView
        get() = mViewBinding.badge

    var mItem: BottomFeatureItem? = null

    /** The badge shows while the item has a text mark or a count (0 or more). */
    fun showBadgeIfNeeded() {
        val item = mItem ?: return
        badgeView.visibility = if (item.textMark.isNotEmpty() || item.badgeCount >= 0) VISIBLE else GONE
    }

    /** The entrance takes the alpha that the item's "view_alpha" setting gives (whole by default). */
    fun refreshState() {
        alpha = (mItem?.getExtra("view_alpha") as? Float) ?: 1f
    }

    /** The badge's text: the item's text mark, else its count above 0; empty (a dot) otherwise. */
    fun refreshBadge() {
        val item = mItem ?: return
        badgeView.text = when {
            item.textMark.isNotEmpty() -> item.textMark
            item.badgeCount > 0 -> item.badgeCount.toString()
            else -> ""
        }
    }

    fun setTextColor(color: Int) {
        mViewBinding.name.setTextColor(color)
    }
}
