package com.dalveren.feeds.feedlibrary.youtube.ui;

import android.view.View;

/** When the player is not ready in time, the preview shows that there is no network. */
final class LoadTimeoutRunnable implements Runnable {

    private final YoutubePreviewView view;

    LoadTimeoutRunnable(YoutubePreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.ready && view.playerView != null) {
            view.loadingLayout.setVisibility(View.GONE);
            view.noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }
}
