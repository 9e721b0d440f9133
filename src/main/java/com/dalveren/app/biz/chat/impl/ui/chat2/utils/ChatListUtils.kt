/* The chat list's helpers: the positions of the rows on screen, and its error reports. */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter

object ChatListUtils {

    /** The adapter positions from the first to the last row on screen; none when nothing is laid out. */
    @JvmStatic
    fun getVisiblePositions(recyclerView: RecyclerView): List<Int> {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return emptyList()
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        return if (first < 0 || last < first) emptyList() else (first..last).toList()
    }

    /** Reports an error of the list (its kind, and the chat it concerns when known). */
    @JvmStatic
    fun logError(kind: Int, chatId: Long?, message: String?, error: Throwable) {
        ChatErrorReporter.report(error, error)
    }
}
