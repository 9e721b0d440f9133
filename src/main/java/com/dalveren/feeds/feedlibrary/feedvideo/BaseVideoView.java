package com.dalveren.feeds.feedlibrary.feedvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

/** A view that plays one video at a time with ExoPlayer. */
public abstract class BaseVideoView extends FrameLayout {

    /** Told how the view's playback goes. */
    public interface PlayerCallback {
    }

    /** Told when the view's player is taken back for another view. */
    public interface RecycleCallback {
    }

    protected BaseVideoModel currentModel;
    protected ExoPlayer player;

    /** Logs the player's state changes. */
    protected final Player.Listener eventListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            FeedLogger.logDebug("BaseVideoView", "onPlaybackStateChanged " + playbackState);
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract RecycleCallback getRecycleCallback();

    public Player.Listener getEventListener() {
        return eventListener;
    }

    /** The view's player, made on first use. */
    public ExoPlayer getPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(getEventListener());
        }
        return player;
    }

    /** Binds the view to a video of the feed. */
    public void bindModel(BaseVideoModel videoModel) {
        currentModel = videoModel;
    }

    /** Loads the video of the URL from its start; it plays when the player is set to play. */
    public void prepare(String url) {
        getPlayer().setMediaItem(MediaItem.fromUri(url));
        getPlayer().prepare();
    }

    public long getDuration() {
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** Lets the player go; the next use makes a new one. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
