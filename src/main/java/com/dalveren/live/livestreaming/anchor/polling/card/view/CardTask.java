package com.dalveren.live.livestreaming.anchor.polling.card.view;

/** A task on the polling card posted to the main thread; which picks it: 0 resets the card's animation state. */
final class CardTask implements Runnable {

    private final LiveStreamingAnchorPollingCardView view;
    private final int which;

    CardTask(LiveStreamingAnchorPollingCardView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void run() {
        if (which == 0) {
            view.reset();
        }
    }
}
