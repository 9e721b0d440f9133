/* Holds the locate's view of the list (state) for the list's presenter, and whether the locate is on (the list shows and its screen allows it). */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LocateUnreadHost(scope: CoroutineScope, visibleFlow: MutableStateFlow<*>, presenter: ChatListPresenter) {

    @JvmField
    val state = MutableStateFlow(LocateState(emptyList(), false, false, false, 0L))

    @JvmField
    val locateEnabled: StateFlow<Boolean> =
        visibleFlow.map { it == true && presenter.isOnChatListTab() }.stateIn(scope, SharingStarted.Eagerly, false)
}
