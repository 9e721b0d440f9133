package com.dalveren.feeds.feedlibrary.youtube.ui;

import android.view.View;

/** Retry shows the loading state again and waits another 10 s for the player. */
final class RetryClickListener implements View.OnClickListener {

    private final YoutubePreviewView view;

    RetryClickListener(YoutubePreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.noNetworkLayout.setVisibility(View.GONE);
        view.loadingLayout.setVisibility(View.VISIBLE);
        view.handler.postDelayed(new LoadTimeoutRunnable(view), 10000);
    }
}
