/*
 * The chat list's parts that its screen reaches (ChatListLocateAction): the controller of its
 * unread guide, which exposes the list's unread chats.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.ChatListGuideController
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.GuideExposeHost

class ChatListPanel(view: ChatListView) {

    @JvmField
    val controller = ChatListController(view)
}

/** The unread guide of a chat list: where it exposes (the list) and its sessions' controller. */
class ChatListController(view: ChatListView) {

    @JvmField
    val exposeHost: GuideExposeHost? = GuideExposeHost(view)

    @JvmField
    val guideController: Lazy<ChatListGuideController> = lazy { ChatListGuideController(view.chatListPresenter.chatListViewModel.scope) }
}
