package com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel;

/** After adding a moderator failed: runs the caller's listener. */
public class AddModeratorFailureAction {
    public final Runnable listener;

    public AddModeratorFailureAction(Runnable listener) {
        this.listener = listener;
    }

    public void run() {
        listener.run();
    }
}
