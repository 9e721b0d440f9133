/*
 * Video view that adds React Native event reporting on top of BaseVideoView. forceFireEventState
 * turns player state codes into buffer-start and playing events. ProgressUpdater re-posts itself
 * on a main-thread Handler every 300 ms and sends duration and position each time. Both paths cast
 * playerCallback to RNVideoPlayerCallback and dispatch through that callback's
 * playerView.eventDispatcher, so they expect that callback type. businessState holds the last
 * state code passed in, and forceFireEventState reads it to skip repeated buffering events.
 */
package com.dalveren.feeds.feedlibrary.rn.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.android.exoplayer2.Player;
import com.dalveren.feeds.feedlibrary.feedvideo.BaseVideoModel;
import com.dalveren.feeds.feedlibrary.feedvideo.BaseVideoView;
import com.dalveren.feeds.feedlibrary.rn.video.event.BufferStartEvent;
import com.dalveren.feeds.feedlibrary.rn.video.event.ProgressEvent;
import com.dalveren.feeds.feedlibrary.rn.video.event.VideoPlayingEvent;
import com.dalveren.feeds.feedlibrary.storyremain.exoplayer.ExoPlayerManager;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

public class FeedVideoPlayerView extends BaseVideoView {

    public PlayerCallback playerCallback;
    public RecycleCallback recycleCallback;
    /**
     * Last state code passed to updateBusinessState; starts at 0, so the first buffering code 2
     * always fires an event.
     */
    public int businessState = 0;
    /**
     * Bound to the main looper, so the progress runnable and its dispatches run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public FeedVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecycleCallback getRecycleCallback() {
        return recycleCallback;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    public void setRecycleCallback(RecycleCallback callback) {
        this.recycleCallback = callback;
    }

    public ProgressUpdater progressUpdater = new ProgressUpdater();

    private class ProgressUpdater implements Runnable {

        @Override
        public final void run() {
            // Clearing every pending callback and message before re-posting keeps at most one
            // progress tick queued. It also removes anything else posted to this handler.
            handler.removeCallbacksAndMessages(null);
            // Rescheduling before the dispatch keeps the 300 ms loop going even when
            // playerCallback is null. The loop only stops when something removes the handler's
            // callbacks.
            handler.postDelayed(progressUpdater, 300);
            if (playerCallback != null) {
                // Millisecond values from the player are narrowed to int before being put into the
                // ProgressEvent.
                int duration = (int) getDuration();
                int position = (int) getCurrentPosition();
                RNVideoPlayerView playerView = ((RNVideoPlayerCallback) playerCallback).playerView;
                playerView.eventDispatcher.dispatchEvent(new ProgressEvent(playerView.getId(), duration, position));
            }
        }
    }

    public final void forceFireEventState(int playState) {
        FeedLogger.i("FeedVideoPlayerView", "forceFireEventState " + playState);
        // 2 starts buffering, 6 starts playing
        if (playState == 2 && businessState != 2) {
            if (playerCallback != null) {
                RNVideoPlayerView playerView = ((RNVideoPlayerCallback) playerCallback).playerView;
                FeedLogger.i("RNVideoPlayerView", "dispatch rn dispatchBufferStartEvent " + playerView.getId());
                playerView.eventDispatcher.dispatchEvent(new BufferStartEvent(playerView.getId()));
            }
        } else if (playState == 6) {
            if (playerCallback != null) {
                RNVideoPlayerCallback callback = (RNVideoPlayerCallback) playerCallback;
                FeedLogger.i("", "onPlaying rn " + callback.playerView.getId());
                RNVideoPlayerView playerView = callback.playerView;
                FeedLogger.i("RNVideoPlayerView", "dispatch rn dispatchVideoPlayingEvent " + playerView.getId());
                playerView.eventDispatcher.dispatchEvent(new VideoPlayingEvent(playerView.getId()));
                // Set after the playing event is dispatched, each time code 6 arrives.
                callback.playerView.hasPlayed = true;
            }
        }
        // Runs for every code, including ones that dispatch nothing, so the next call compares
        // against this one.
        updateBusinessState(playState);
    }

    @Override
    public Player.Listener getEventListener() {
        return eventListener;
    }

    @Override
    public final void bindModel(BaseVideoModel videoModel) {
        videoModel.getKeyId();
        super.bindModel(videoModel);
    }

    /**
     * 暂停 video 播放
     */
    public final void pauseVideoPlayer() {
        FeedLogger.i("FeedBaseVideoView", "pauseVideoPlayer,id=" + getId());
        int state = ExoPlayerManager.state;
        synchronized (ExoPlayerManager.class) {
        }
        currentModel.getKeyId();
        getPlayer().pause();
    }

    /**
     * 更新业务层状态
     */
    public final void updateBusinessState(int business_state_) {
        FeedLogger.i("FeedVideoPlayerView", "updateBusinessState " + business_state_);
        this.businessState = business_state_;
    }
}
