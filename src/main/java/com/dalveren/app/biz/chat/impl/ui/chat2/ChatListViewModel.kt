/*
 * The chat list's coroutines: the fetch of the new sync (fetchJob, one at a time), the locate of
 * unread chats (locateController, locateHost), all in a scope on the main thread that ends with
 * the list.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.ChatLocateController
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.LocateUnreadHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class ChatListViewModel {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    var fetchJob: Job? = null

    @JvmField
    val locateController: Lazy<ChatLocateController> = lazy { ChatLocateController(scope) }

    @JvmField
    var locateHost: LocateUnreadHost? = null

    @JvmField
    var presenter: ChatListPresenter? = null

    @JvmField
    var view: ChatListView? = null

    fun attachView(view: ChatListView) {
        this.view = view
    }

    fun onDestroy() {
        scope.cancel()
        view = null
    }
}
