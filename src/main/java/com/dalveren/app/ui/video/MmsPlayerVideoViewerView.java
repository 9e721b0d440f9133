package com.dalveren.app.ui.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The video viewer's player: a VideoView that plays the URL from the start position (ms, -1 for
 * the start), tells the state listener when the video finishes or is stopped while playing, and
 * toggles its top bar on a tap. Its saved state is the position and whether it played.
 */
public class MmsPlayerVideoViewerView extends FrameLayout implements VideoPlayer {

    /** What the viewer hears of the video's playback. */
    public interface VideoStateCallback {
        void onFinish();

        void onStop(long pos, long totalTime);

        default void onRestart() {
        }

        default void onReplay() {
        }

        default void onSeek() {
        }
    }

    public final VideoView videoView;
    public boolean playing;
    public boolean topBarVisible = true;
    private TopBarStatusListener topBarStatusListener;
    private VideoStateCallback videoStateListener;

    public MmsPlayerVideoViewerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> {
            playing = false;
            if (videoStateListener != null) {
                videoStateListener.onFinish();
            }
        });
        setOnClickListener(v -> {
            topBarVisible = !topBarVisible;
            if (topBarStatusListener != null) {
                topBarStatusListener.onTopBarVisibilityChanged(topBarVisible);
            }
        });
    }

    public void loadVideo(int startPosition, String url, boolean autoPlay) {
        videoView.setVideoURI(Uri.parse(url));
        if (startPosition >= 0) {
            videoView.seekTo(startPosition);
        }
        if (autoPlay) {
            videoView.start();
        }
        playing = autoPlay;
    }

    /** Plays on from where the video stands; source tells who starts it (10: its page was shown). */
    public void start(int source) {
        videoView.start();
        playing = true;
    }

    /** Plays on after a pause. */
    public void resume() {
        start(0);
    }

    /** Shows the mute switch (when show), set to muted; the listener hears the user's changes. */
    public void initMuteButton(boolean show, boolean muted, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox muteButton = new CheckBox(getContext());
        muteButton.setChecked(muted);
        muteButton.setOnCheckedChangeListener(listener);
        muteButton.setVisibility(show ? VISIBLE : GONE);
        addView(muteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void pause() {
        videoView.pause();
        playing = false;
    }

    public void release() {
        if (playing && videoStateListener != null) {
            videoStateListener.onStop(getCurrentPosition(), getDuration());
        }
        videoView.stopPlayback();
        playing = false;
    }

    public void setTopBarStatusListener(TopBarStatusListener listener) {
        topBarStatusListener = listener;
    }

    public void setVideoStateListener(VideoStateCallback listener) {
        videoStateListener = listener;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("position", getCurrentPosition());
        state.putBoolean("playing", playing);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        videoView.seekTo(bundle.getInt("position"));
        if (bundle.getBoolean("playing")) {
            videoView.start();
            playing = true;
        }
    }
}
