/*
 * Provides one dish row of a food order card, with a thumbnail, a name and a quantity laid out
 * horizontally. The three child views are public, so the code that builds the card fills them in
 * directly. ITEM_SPACING supplies the spacing used between rows.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.chat.sdk.ui.util.ChatDimens
import com.dalveren.tw.R

class FoodOrderDishView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val thumbnail: AppCompatImageView
    val nameView: AppCompatTextView
    val quantityView: AppCompatTextView

    init {
        // The row asks for its parent's full width and only as much height as its content needs.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.chat_sdk_food_order_dish_view, this)
        // Look up the inflated children in order; a missing one is a layout error.
        thumbnail = androidx.viewbinding.b.a(R.id.iv_thumbnail, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_thumbnail))
        nameView = androidx.viewbinding.b.a(R.id.tv_name, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_name))
        quantityView = androidx.viewbinding.b.a(R.id.tv_quantity, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_quantity))
    }

    companion object {

        /**
         * This is read from ChatDimens once, when the companion object is first used, and is
         * stored as a fixed value.
         */
        val ITEM_SPACING = ChatDimens.itemSpacing
    }
}
