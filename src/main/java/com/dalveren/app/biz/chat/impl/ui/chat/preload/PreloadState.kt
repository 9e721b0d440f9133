/*
 * What the chat list preloads from: the chats of its last render (kept when the screen goes, up to
 * the count that fits a screen, for PreloadTask), and whether the visible count has been saved.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.preload

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object PreloadState {

    @JvmField
    var lastRenderItemsList: List<ChatItem2> = emptyList()

    @JvmField
    val visibleCountSaved = AtomicBoolean(false)

    /** The rows preloaded before the screen opened, shown once (cacheConsumed). */
    @JvmField
    val cachedChatItems = ArrayList<ChatItem2>()
    @JvmField
    val cacheConsumed = AtomicBoolean(false)

    /** The chats, business chats and users' briefs preloaded for the first page, by id. */
    @JvmField
    val conversations = ConcurrentHashMap<Long, DBChat>()
    @JvmField
    val bizChats = ArrayList<BizChatSubtitleConfig>()
    @JvmField
    val userBriefs = ConcurrentHashMap<Long, DBUserBrief>()

    /** The rows of the list's last render that are kept: those that fit one screen. */
    fun getMaxRenderItemCount(): Int = 15
}
