package com.dalveren.live.livestreaming.anchor.polling.card.view;

/** Shows the polling card while a poll is on, hides it otherwise (posted to the main thread). */
final class VisibilityTask implements Runnable {

    private final LiveStreamingAnchorPollingCardView view;
    private final boolean hasOngoingPolling;

    VisibilityTask(LiveStreamingAnchorPollingCardView view, boolean hasOngoingPolling) {
        this.view = view;
        this.hasOngoingPolling = hasOngoingPolling;
    }

    @Override
    public void run() {
        if (hasOngoingPolling) {
            view.show();
        } else {
            view.hide();
        }
    }
}
