/* Helpers of recycler views: the positions of the rows on screen. */
package com.dalveren.app.biz.chat.impl.ui.subaccount.ui.base

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatListUtils

object RecyclerViewUtils {

    @JvmStatic
    fun getVisibleItemPositions(recyclerView: RecyclerView): List<Int> = ChatListUtils.getVisiblePositions(recyclerView)
}
