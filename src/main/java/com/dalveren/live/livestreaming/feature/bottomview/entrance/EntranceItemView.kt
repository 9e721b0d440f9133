package com.dalveren.live.livestreaming.feature.bottomview.entrance

import android.content.Context
import android.util.AttributeSet
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem
import com.dalveren.live.livestreaming.util.ResourceUtils

/** A feature's entrance on the host's bottom bar. */
class EntranceItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    EntranceBaseItem(context, attrs, defStyleAttr) {

    /** The entrance's 1-based place in the bar, as tracking reports it. */
    var itemIndex = 0

    /**
     * Shows the item: its name in text mode and in preview, its small icon in the live bar without
     * text; an item without a name or icon keeps the view's.
     */
    fun bindItem(textMode: Boolean, item: BottomFeatureItem, preview: Boolean, index: Int) {
        mItem = item
        itemIndex = index
        if (item.nameId != 0) {
            mViewBinding.name.text = ResourceUtils.getString(item.nameId)
        }
        mViewBinding.name.visibility = if (textMode || preview) VISIBLE else GONE
        val icon = if (textMode || preview) item.entranceIconId else item.entranceSmallIconId
        if (icon != 0) {
            mViewBinding.icon.setImageDrawable(ResourceUtils.getDrawable(icon))
        }
        refreshBadge()
    }
}
