package com.dalveren.live.livestreaming.feature.floatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalveren.live.livestreaming.anchor.auction.FloatTouchListener;
import com.dalveren.live.livestreaming.feature.floatwindow.service.FloatServiceCallback;
import com.dalveren.live.livestreaming.player.VideoLayout;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The float window's view: the video container, which takes the room's video layout over the
 * window's state cover, and the close button. A tap on it goes back to the app.
 */
public class FloatVideoView extends FrameLayout {

    /** Hears the window's close button. */
    public interface FloatCloseListener {
        void close();
    }

    public final RelativeLayout contentLayout;
    public final ViewGroup videoContainer;
    /** The cover under the video: background, loading dots and the ended state. */
    public final SmallVideoCoverLayout stateView;
    public final View closeView;
    /** The mode the room's video layout shows its video in while in the window. */
    public int videoMode = VideoLayout.DEFAULT_MODE;
    public VideoLayout videoLayout;
    public FloatServiceCallback floatWindow;
    public FloatCloseListener closeListener;

    public FloatVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_streaming_float_video_view, this);
        contentLayout = findViewById(R.id.float_content_layout);
        videoContainer = findViewById(R.id.float_video_container);
        stateView = findViewById(R.id.float_state_view);
        closeView = findViewById(R.id.float_close);
        closeView.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.close();
            }
            if (floatWindow != null) {
                floatWindow.sendCloseEvent();
            }
        });
        setOnClickListener(v -> {
            if (floatWindow != null) {
                floatWindow.backToApp();
            }
        });
    }

    /** Drags the window; a touch that does not move is a tap. */
    public void setTouchEventListener(FloatTouchListener listener) {
        setOnTouchListener(listener);
    }

    public void setFloatWindow(FloatServiceCallback floatWindow) {
        this.floatWindow = floatWindow;
    }

    public void setCloseClickListener(FloatCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** The session's background picture under the video. */
    public void setBackground(String backgroundUrl) {
        stateView.setBackGroundUrl(backgroundUrl);
    }

    public SmallVideoCoverLayout getSmallVideoCoverLayout() {
        return stateView;
    }

    /** Sizes the video container, in pixels. */
    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        videoContainer.setLayoutParams(params);
    }
}
