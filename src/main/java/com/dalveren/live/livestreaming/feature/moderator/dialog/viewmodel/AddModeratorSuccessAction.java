package com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel;

/** After a moderator was added: runs the caller's listener for that user. */
public class AddModeratorSuccessAction {
    public final Runnable listener;
    public final long uid;

    public AddModeratorSuccessAction(Runnable listener, long uid) {
        this.listener = listener;
        this.uid = uid;
    }

    public void run() {
        listener.run();
    }
}
