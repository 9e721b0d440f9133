package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardView;

/** A click on a view of the host's polling card; which picks the view: 1 is the card's collapse button, which folds the card to its icon. */
public final class ViewClickListener implements View.OnClickListener {

    private final LiveStreamingAnchorPollingCardView view;
    private final int which;

    public ViewClickListener(LiveStreamingAnchorPollingCardView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 1) {
            view.refreshCard();
        }
    }
}
