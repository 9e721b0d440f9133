/* The chat list's helpers: the positions of the rows on screen, the shop details by user, the chats handed to an agent, and its error reports. */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail

object ChatListUtils {

    /** The adapter positions from the first to the last row on screen; none when nothing is laid out. */
    @JvmStatic
    fun getVisiblePositions(recyclerView: RecyclerView): List<Int> {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return emptyList()
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        return if (first < 0 || last < first) emptyList() else (first..last).toList()
    }

    /** The shop details by user id. */
    @JvmStatic
    fun toShopUserDetailMap(details: List<ShopUserDetail>): Map<Long, ShopUserDetail> = details.associateBy { it.userId }

    /** Reports an error met while a row was made. */
    @JvmStatic
    fun reportError(error: Throwable) {
        ChatErrorReporter.report(error, error)
    }

    /** Whether the chat was handed to an agent at its last message (the message ids kept in transferredMsgIds). */
    @JvmStatic
    fun isTransferredToAgent(lastMsgId: Long): Boolean = lastMsgId in transferredMsgIds

    @JvmField
    val transferredMsgIds: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Reports an error of the list (its kind, and the chat it concerns when known). */
    @JvmStatic
    fun logError(kind: Int, chatId: Long?, message: String?, error: Throwable) {
        ChatErrorReporter.report(error, error)
    }
}
