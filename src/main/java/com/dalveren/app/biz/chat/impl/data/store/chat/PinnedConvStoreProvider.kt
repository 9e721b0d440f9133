/* The pinned conversations of each chat list (its ChatParams), one store a list. */
package com.dalveren.app.biz.chat.impl.data.store.chat

import com.dalveren.app.biz.chat.impl.ui.chat2.pin.PinnedConvStore
import com.dalveren.app.network.http.data.chat.PinConversationData
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import java.util.concurrent.ConcurrentHashMap

object PinnedConvStoreProvider {
    private val stores = ConcurrentHashMap<ChatParams, PinnedConvStore<PinConversationData>>()

    fun get(chatParams: ChatParams): PinnedConvStore<PinConversationData> =
        stores.getOrPut(chatParams) { PinnedConvStore() }
}
