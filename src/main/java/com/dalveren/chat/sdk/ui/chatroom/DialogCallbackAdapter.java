/*
 * Dialog callback for the chat room fragment. Dismiss and cancel do nothing, while retry fetches
 * the presenter at call time and hands its coroutine scope and a new RetryJob to
 * kotlinx.coroutines.g.c.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.ui.chatroom.dialog.DialogCallback;

public final class DialogCallbackAdapter implements DialogCallback {

    public final ChatRoomFragment fragment;

    public DialogCallbackAdapter(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRetry() {
        ChatRoomPresenter mPresenter = fragment.getMPresenter();

        kotlinx.coroutines.g.c(mPresenter.getCoroutineScope(), null, null, new RetryJob(mPresenter, null), 3, null);
    }

}
