package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardView;

/** A click on the terminate text of the host's polling card; which picks it: 2 ends the running poll. */
public final class TerminateClickListener implements View.OnClickListener {

    private final LiveStreamingAnchorPollingCardView view;
    private final int which;

    public TerminateClickListener(LiveStreamingAnchorPollingCardView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 2 && view.presenter != null) {
            view.presenter.terminate();
        }
    }
}
