package com.dalveren.feeds.feedlibrary.view.preview;

import android.content.Context;
import android.view.TextureView;

import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * Plays a post's video over and over, within the part that its trim kept, and shows it at the
 * ratio widthRatio:heightRatio inside the space it is given (all of it while no ratio is set).
 */
public class VideoPreviewView extends TextureView {

    public int widthRatio;
    public int heightRatio;
    private int videoWidth;
    private int videoHeight;
    private String videoPath;
    private TrimResult trimResult;
    private final ExoPlayer player;

    public VideoPreviewView(Context context) {
        super(context);
        player = new ExoPlayer.Builder(context).build();
        player.setVideoTextureView(this);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** Shows the video at its own width and height's ratio. */
    public void updateVideoRatio() {
        widthRatio = videoWidth;
        heightRatio = videoHeight;
        requestLayout();
    }

    public void setTrimResult(TrimResult result) {
        trimResult = result;
        prepare();
    }

    public void setVideoPath(String path) {
        videoPath = path;
        prepare();
    }

    private void prepare() {
        if (videoPath == null) {
            return;
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(videoPath);
        if (trimResult != null) {
            item.setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(trimResult.trimLeft).setEndPositionMs(trimResult.trimRight).build());
        }
        player.setMediaItem(item.build());
        player.prepare();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    /** Whether the video plays, or will as soon as it is ready. */
    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public void setMute(boolean mute) {
        player.setVolume(mute ? 0f : 1f);
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthRatio <= 0 || heightRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if ((long) width * heightRatio > (long) height * widthRatio) {
            width = (int) ((long) height * widthRatio / heightRatio);
        } else {
            height = (int) ((long) width * heightRatio / widthRatio);
        }
        setMeasuredDimension(width, height);
    }
}
