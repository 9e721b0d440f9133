package com.dalveren.live.livestreaming.anchor.view;

import com.dalveren.live.livestreaming.common.view.input.CommentInputDialog;

/** Sends what the host typed in the comment input as a message of the room. */
final class CommentSendListener implements CommentInputDialog.Listener {
    private final LivePageBottomView view;

    CommentSendListener(LivePageBottomView view) {
        this.view = view;
    }

    @Override
    public void onSend(String text) {
        view.sendMessage(0, text, null);
    }
}
