/*
 * What the chat list preloads from: the chats of its last render (kept when the screen goes, up to
 * the count that fits a screen, for PreloadTask), and whether the visible count has been saved.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.preload

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2
import java.util.concurrent.atomic.AtomicBoolean

object PreloadState {

    @JvmField
    var lastRenderItemsList: List<ChatItem2> = emptyList()

    @JvmField
    val visibleCountSaved = AtomicBoolean(false)

    /** The rows of the list's last render that are kept: those that fit one screen. */
    fun getMaxRenderItemCount(): Int = 15
}
