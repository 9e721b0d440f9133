package com.dalveren.live.livestreaming.feature.bottomview.entrance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem

/**
 * The item bag's entrance on the host's bottom bar, with the count of the stream's products; the
 * bar shows the bag while the count is visible.
 */
class ItemBagView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    EntranceBaseItem(context, attrs, defStyleAttr) {

    val productView: TextView
        get() = mViewBinding.count

    init {
        mItem = BottomFeatureItem.ITEM_BAG
    }
}
