/*
 * Builds an attachment option panel. Each given ChatState maps to a gallery, camera or document
 * option, and the list is padded with blank items to eight. The items are then laid out by hand as
 * horizontal rows in a four-column GGridView. A click returns a position that indexes the shared
 * items list, and the item's icon resource decides which attachment intent is dispatched. The
 * dispatcher is injected during init, so the context must implement HasComponent.
 */
package com.dalveren.chat.sdk.ui.chatroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import com.dalveren.chat.sdk.di.ActivityComponent
import com.dalveren.chat.sdk.di.HasComponent
import com.dalveren.chat.sdk.domain.intent.ChatIntent
import com.dalveren.chat.sdk.domain.intent.IntentDispatcher
import com.dalveren.chat.sdk.ui.common.grid.GGridView
import com.dalveren.chat.sdk.ui.util.ChatDimens
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatState
import com.dalveren.tw.R
import javax.inject.Inject

class ChatSendOptionView(context: Context, options: List<ChatState>?) : FrameLayout(context), GGridView.OnItemClickListener {
    private val options: List<ChatState>?

    @Inject
    lateinit var dispatcher: IntentDispatcher<ChatIntent>
    /**
     * Shared by the row builder, GridAdapter and onItemClick, so its positions must stay identical
     * across all three.
     */
    private val items: MutableList<OptionItem> = ArrayList()

    var mGridView: GGridView

    /**
     * The context is cast to HasComponent without a check, so any other context throws here before
     * any view is built.
     */
    init {
        (context as HasComponent<ActivityComponent>).component.inject(this)
        this.options = options
        val v = LayoutInflater.from(context).inflate(R.layout.chat_sdk_biz_chat_send_option_view, this, false)
        addView(v)
        // Throws if the inflated layout lacks the grid id, so the view cannot be built without it.
        mGridView = ViewBindings.findChildViewById<GGridView>(v, R.id.gridView)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.gridView))
        // A null list falls back to gallery then camera. An empty list gives only blank cells.
        val opts = options ?: listOf(ChatState.Loading, ChatState.Idle)
        for (state in opts) {
            // The when has no else, so it covers every ChatState, and options follow the order of
            // the given states.
            val item = when (state) {
                ChatState.Loading -> OptionItem(R.string.chat_sdk_label_gallery, R.drawable.chat_sdk_ic_photos)
                ChatState.Idle -> OptionItem(R.string.chat_sdk_bt_camera, R.drawable.chat_sdk_camera_chat)
                ChatState.Error -> OptionItem(R.string.chat_sdk_label_document, R.drawable.chat_sdk_ic_document)
            }
            items.add(item)
        }
        // Pads to eight entries with label and icon 0. For example, three options gain five
        // blanks, and eight or more gain none.
        var i = items.size
        while (i < 8) {
            items.add(OptionItem(0, 0))
            i++
        }
        // Must be set before the row loop below, which reads columnCount and itemMargin back from
        // the grid.
        mGridView.setColumnCount(4)
        mGridView.setItemMargin(ChatDimens.itemMargin)
        mGridView.setOnItemClickListener(this)
        mGridView.setAdapter(GridAdapter())
        // 按列数逐行构建网格项，最后一行不足时用占位 View 补齐
        mGridView.adapter?.let { adapter ->
            mGridView.removeAllViews()
            var dataCount = adapter.getCount()
            val columnCount = mGridView.columnCount
            // Ceiling division. Eight items give 7/4+1 = 2 rows, and nine give 3. It assumes at
            // least one item, which the padding ensures.
            val rowCount = (dataCount - 1) / columnCount + 1
            var itemStart = 0
            // itemEnd is exclusive, so each row covers positions itemStart until itemEnd.
            var itemEnd = Math.min(columnCount, dataCount)
            for (row in 0 until rowCount) {
                val rowContext = mGridView.context
                val rowView = LinearLayout(rowContext)
                rowView.orientation = LinearLayout.HORIZONTAL
                for (position in itemStart until itemEnd) {
                    val col = position - itemStart
                    val item = adapter.getView(rowContext, row, col, position)
                    // Each cell is tagged "row;col;position", and the grid itself is its click
                    // listener.
                    item.tag = "$row;$col;$position"
                    item.isClickable = true
                    item.setOnClickListener(mGridView)
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.weight = 1f
                    // Edge cells get no margin on the row's outer side, and inner cells get
                    // itemMargin on both sides. Every cell gets it on the top and bottom.
                    layoutParams.setMargins(
                        if (position == itemStart) 0 else mGridView.itemMargin,
                        mGridView.itemMargin,
                        if (position == itemEnd - 1) 0 else mGridView.itemMargin,
                        mGridView.itemMargin
                    )
                    rowView.addView(item, layoutParams)
                }
                // Below the column count only on a short last row. For example, nine items leave
                // one cell in row three, so the offset is 3.
                val filled = itemEnd - itemStart
                if (filled < mGridView.columnCount) {
                    val placeHolder = View(rowContext)
                    placeHolder.isClickable = false
                    val offset = mGridView.columnCount - filled
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // A weight equal to the missing cell count keeps real cells the same width as
                    // in full rows.
                    layoutParams.weight = offset.toFloat()
                    layoutParams.setMargins(
                        mGridView.itemMargin * 2 * offset,
                        mGridView.itemMargin * 2 * offset,
                        0,
                        mGridView.itemMargin * 2 * offset
                    )
                    rowView.addView(placeHolder, layoutParams)
                }
                val rowLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                mGridView.addView(rowView, rowLayoutParams)
                // dataCount becomes the items not yet placed. With nine items, rows span 0–4, 4–8
                // and 8–9.
                itemStart += columnCount
                dataCount -= columnCount
                itemEnd = Math.min(columnCount, dataCount) + itemStart
            }
        }
    }

    /**
     * ItemClicked is dispatched for every tap. Blank cells have icon 0, so they dispatch nothing
     * more.
     */
    override fun onItemClick(v: View, row: Int, col: Int, position: Int) {
        dispatcher.dispatch(ChatIntent.OptionPanel.ItemClicked)
        val item = items[position]
        if (item.iconRes == R.drawable.chat_sdk_ic_photos) {
            dispatcher.dispatch(ChatIntent.Attachment.OpenGallery)
        } else if (item.iconRes == R.drawable.chat_sdk_camera_chat) {
            dispatcher.dispatch(ChatIntent.Attachment.OpenCamera)
        } else if (item.iconRes == R.drawable.chat_sdk_ic_document) {
            dispatcher.dispatch(ChatIntent.Attachment.OpenDocument)
        }
    }

    /**
     * Inflates a fresh cell on each call. The row builder calls it once per position.
     */
    private inner class GridAdapter() : GGridView.GridItemProvider {
        override fun getView(context: Context, row: Int, col: Int, position: Int): View {
            val item = View.inflate(context, R.layout.chat_sdk_option_item, null)
            val optionItem = items[position]
            // Blank items skip setting the icon and label, and their icon background is hidden.
            if (optionItem.iconRes != 0) {
                (item.findViewById<View>(R.id.icon) as ImageView).setImageResource(items[position].iconRes)
                (item.findViewById<View>(R.id.label) as TextView).setText(items[position].labelRes)
            }
            item.findViewById<View>(R.id.icon_bg).visibility =
                if (optionItem.iconRes != 0) View.VISIBLE else View.GONE
            return item
        }

        override fun getCount(): Int {
            return items.size
        }
    }

    /**
     * labelRes and iconRes of 0 mark a padding cell.
     */
    private class OptionItem(@StringRes val labelRes: Int, @DrawableRes val iconRes: Int)
}
