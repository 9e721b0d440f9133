/* Finds the next unread chat of the list for the locate one search at a time: the job that searches, the chat it looks for, and whether it is locating. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ChatLocateController(@JvmField val scope: CoroutineScope) {

    @JvmField
    var searchJob: Job? = null

    @JvmField
    var pendingTarget: Long? = null

    @JvmField
    var isLocating = false

    fun cancelSearch() {
        searchJob?.cancel()
        searchJob = null
    }
}
