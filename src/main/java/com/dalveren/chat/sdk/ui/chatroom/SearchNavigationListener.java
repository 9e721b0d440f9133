/*
 * Reacts to search navigation in the chat room. Closing search hands a SearchCloseJob and the
 * presenter's coroutine scope to kotlinx.coroutines.g.c. A jump first records the chosen id in the
 * search state, then holds the progress view's ready flag off for 400 ms, and finally asks the
 * presenter to jump to the message.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.os.Handler;

import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.domain.model.SearchState;
import com.dalveren.chat.sdk.ui.common.ChatProgress;
import com.dalveren.chat.sdk.ui.common.ChatSearchNavigationView;
import com.dalveren.chat.sdk.ui.common.ProgressResetTask;

public final class SearchNavigationListener implements ChatSearchNavigationView.Listener {
    public final ChatRoomFragment fragment;

    public SearchNavigationListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchClosed() {
        ChatRoomPresenter mPresenter = fragment.getMPresenter();

        kotlinx.coroutines.g.c(mPresenter.getCoroutineScope(), null, null, new SearchCloseJob(mPresenter, null), 3, null);
    }

    @Override
    public void onSearchJump(long messageId) {
        ChatRoomPresenter mPresenter = fragment.getMPresenter();
        SearchState searchState = mPresenter.searchState;
        // The search state may be null; the id then goes unrecorded, but the jump still happens.
        if (searchState != null) {
            searchState.selectedMessageId = messageId;
        }

        // The presenter's view may be null, in which case the progress step is skipped.
        ChatRoomFragment view = mPresenter.view;
        if (view != null) {
            ChatProgress mProgress = view.getMProgress();
            // Clear the flag and restore it after a short delay
            if (mProgress.isReady) {
                // The flag is only cleared when it is set, so repeated jumps within 400 ms post no
                // extra reset task.
                mProgress.isReady = false;
                ((Handler) ChatSdk.mainHandler.getValue()).postDelayed(new ProgressResetTask(mProgress, null), 400L);
            }
        }

        ChatRoomPresenter.jumpToMessage(mPresenter, messageId, null, 2, null);
    }
}
