/*
 * Refreshes the chat room UI each time the owner reaches RESUMED, except the first resume after
 * initialization. repeatOnLifecycle reruns the block on every resume and keeps run() suspended
 * until the lifecycle is destroyed.
 */
package com.dalveren.chat.sdk.ui.chatroom

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LaunchOnResumeTask(private val owner: LifecycleOwner, private val chatView: BizChatView) {
    suspend fun run() {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            OnResumeRefreshTask(chatView).run()
        }
    }

    private class OnResumeRefreshTask(private val chatView: BizChatView) {
        suspend fun run() {
            // The flag is used up once: the first resume clears it instead of refreshing, and
            // later resumes call refreshChatRoomUi.
            if (chatView.initialized) {
                chatView.initialized = false
            } else {
                chatView.mPresenter.refreshChatRoomUi()
            }
        }
    }
}
