package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardView;

/** A click on an area of the host's polling card; which picks the area: 1 is the icon, which opens the card again. */
public final class AreaClickListener implements View.OnClickListener {

    private final LiveStreamingAnchorPollingCardView view;
    private final int which;

    public AreaClickListener(LiveStreamingAnchorPollingCardView view, int which) {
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
