package com.dalveren.live.livestreaming.anchor.polling.card.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The polling card's option list: all options one under another, the list itself not scrolling. */
final class PollingLayoutManager extends LinearLayoutManager {

    PollingLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
