package com.dalveren.feeds.feedlibrary.rn.video;

import com.google.android.exoplayer2.Player;
import com.dalveren.feeds.feedlibrary.feedvideo.BaseVideoView;

/**
 * Tells JS's video component how its player goes: buffering and playing go through the video
 * view's business state, and progress is reported while it plays.
 */
public class RNVideoPlayerCallback implements BaseVideoView.PlayerCallback, Player.Listener {

    public final RNVideoPlayerView playerView;

    public RNVideoPlayerCallback(RNVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            playerView.videoView.forceFireEventState(2);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        FeedVideoPlayerView videoView = playerView.videoView;
        if (isPlaying) {
            videoView.forceFireEventState(6);
            videoView.handler.post(videoView.progressUpdater);
        } else {
            videoView.handler.removeCallbacksAndMessages(null);
        }
    }
}
