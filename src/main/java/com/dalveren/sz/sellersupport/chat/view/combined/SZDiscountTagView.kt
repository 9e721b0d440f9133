/*
 * Shows a discount badge with a text label. setDiscount removes all children and clears the view
 * cache, sets the badge background, inflates the text layout into this frame, and then fills the
 * label it finds through findCachedView, which stores findViewById results by id. The cache is
 * cleared together with the children, so it never returns a view that has been removed.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee15.R

/**
 * 折扣角标view,通过setDiscount设置折扣文本
 */
class SZDiscountTagView constructor(
    context: Context,
    attributeSet: AttributeSet?
) :
    FrameLayout(context, attributeSet) {

    /**
     * Maps a view id to the child found for it; it is filled only by findCachedView and emptied by
     * setDiscount.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only the layout editor preview gets a background and the number layout here; at runtime
        // the frame stays empty until setDiscount is called.
        if (isInEditMode) {
            setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_on_discount)
            inflate(context, R.layout.sz_generic_message_combined_discount_tag_view_number, this)
        }
    }

    /**
     * 设置折扣
     */
    fun setDiscount(text: String) {
        removeAllViews()
        viewCache.clear()
        setBackgroundResource(R.drawable.sz_discount_badge_bg_2)
        inflate(context, R.layout.sz_generic_message_combined_discount_tag_view_text, this)
        (findCachedView<View>(R.id.tv_discount_text) as RobotoTextView).text = text
    }


    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id] as T?
        if (view == null) {
            view = findViewById<T>(id)
            // Only hits are stored, so an id that is not found is looked up again on every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
