package com.dalveren.feeds.feedlibrary.youtube.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubePlayModel;

/** Told when the preview's player is ready and when it plays or pauses the model's video. */
public class YoutubePlayStateListener {

    private final YoutubePreviewView view;
    private final YoutubePlayModel playModel;

    public YoutubePlayStateListener(YoutubePreviewView view, YoutubePlayModel playModel) {
        this.view = view;
        this.playModel = playModel;
    }

    public void onReady(YouTubePlayer player) {
        FeedLogger.i(view.tag, "ready to play " + playModel.getVideoId());
    }

    public void onPlayStateChanged(int second, boolean playing, int duration) {
        FeedLogger.i(view.tag, (playing ? "playing " : "paused ") + playModel.getVideoId() + " at "
                + second + " of " + duration);
    }
}
