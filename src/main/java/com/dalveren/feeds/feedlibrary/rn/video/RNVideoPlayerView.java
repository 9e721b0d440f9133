package com.dalveren.feeds.feedlibrary.rn.video;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.dalveren.feeds.feedlibrary.feedvideo.BaseVideoModel;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.UUID;

/** The native view of JS's video component: a feed video player that JS drives. */
public class RNVideoPlayerView extends FrameLayout {

    public final EventDispatcher eventDispatcher;
    public boolean hasPlayed;
    final FeedVideoPlayerView videoView;
    private final String keyId = UUID.randomUUID().toString();
    private final RNVideoPlayerCallback callback = new RNVideoPlayerCallback(this);
    private int timeout;
    private int typeId;

    public RNVideoPlayerView(ThemedReactContext context) {
        super(context);
        eventDispatcher = context.getEventDispatcher();
        videoView = new FeedVideoPlayerView(context, null);
        videoView.setPlayerCallback(callback);
        addView(videoView);
    }

    public String getKeyId() {
        return keyId;
    }

    public void setSource(String source) {
        videoView.getPlayer().removeListener(callback);
        videoView.getPlayer().addListener(callback);
        videoView.bindModel(new BaseVideoModel(keyId));
        videoView.prepare(source);
    }

    public void setAutoPlay(boolean autoPlay) {
        videoView.getPlayer().setPlayWhenReady(autoPlay);
    }

    public void setIsMuted(boolean muted) {
        videoView.getPlayer().setVolume(muted ? 0f : 1f);
    }

    public void setIsRepeat(boolean repeat) {
        videoView.getPlayer().setRepeatMode(repeat ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    /** How long the video may take to load, in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** The kind of video that JS shows. */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void play() {
        videoView.getPlayer().play();
    }

    public void pause() {
        videoView.pauseVideoPlayer();
    }

    public void seekTo(int position) {
        videoView.getPlayer().seekTo(position);
    }

    public void destroy() {
        videoView.handler.removeCallbacksAndMessages(null);
        videoView.release();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }
}
