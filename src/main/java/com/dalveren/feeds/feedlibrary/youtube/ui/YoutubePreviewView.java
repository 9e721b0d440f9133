/*
 * Player view that inflates a layout holding a YouTubePlayerView, a loading panel, a no-network
 * panel and a retry button. It then wires PlayerListener into the player and schedules a
 * LoadTimeoutRunnable on the handler 10 seconds later. PlayerListener keeps the latest
 * whole-second position and duration, hides both panels once the player is ready, and forwards
 * readiness and play or pause changes to callback. The owning activity sets callback after
 * construction. destroy, called from the hosting activity's onDestroy, releases the player and
 * clears every pending handler task.
 */
package com.dalveren.feeds.feedlibrary.youtube.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.youtube.YoutubeHelper;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubePlayModel;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee8.R;

public class YoutubePreviewView extends RelativeLayout {

    public String tag = "YoutubePreviewView";

    public YouTubePlayerView playerView;

    public YoutubeHelper youtubeHelper;

    /**
     * Set once the listener's onReady runs; never reset in this class.
     */
    public boolean ready = false;
    public YoutubePlayModel playModel;

    public LinearLayout loadingLayout;

    public LinearLayout noNetworkLayout;

    public RobotoTextView retryView;

    /**
     * Bound to the looper of the thread that constructs the view, so the timeout runnable runs on
     * that thread.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public YoutubePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the children just added to it.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.feeds_youtube_preview_layout, this, true);

        if (view != null) {
            playerView = (YouTubePlayerView) view.findViewById(R.id.youtube_view);
            // playerListener is a field initializer, which runs before this constructor body, so
            // it is non-null here.
            playerView.addYouTubePlayerListener(playerListener);
            TextView labelView = (TextView) view.findViewById(R.id.label);
            labelView.setText(ResourceHelper.getString(R.string.feeds_text_loading));

            loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
            noNetworkLayout = (LinearLayout) view.findViewById(R.id.no_network_layout);

            retryView = (RobotoTextView) view.findViewById(R.id.retry);
            retryView.setText(ResourceHelper.getString(R.string.feeds_youtube_no_network_retry));

            RobotoTextView noNetworkTipsView = (RobotoTextView) view.findViewById(R.id.no_network_tips);
            noNetworkTipsView.setText(ResourceHelper.getString(R.string.feeds_youtube_no_network_tips));

            retryView.setOnClickListener(new RetryClickListener(this));
            handler.removeCallbacks(null);
            // The timeout runs once, 10000 ms after construction, unless destroy clears the
            // handler first.
            handler.postDelayed(new LoadTimeoutRunnable(this), 10000);
        }
        youtubeHelper = new YoutubeHelper();
    }

    /**
     * Acts only while playerView is set and then nulls it, so repeated calls do nothing; removing
     * all callbacks cancels a pending timeout.
     */
    public void destroy() {
        if (playerView != null) {
            playerView.release();
            handler.removeCallbacksAndMessages(null);
            playerView = null;
            youtubeHelper = null;
        }
    }

    private class PlayerListener implements YouTubePlayerListener {

        /**
         * Both start at 0, so a PLAYING state that arrives before any position or duration update
         * reports 0 for them.
         */
        private int duration;
        private int currentSecond;

        @Override
        public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
            FeedLogger.i(tag, "onError " + error);
        }

        @Override
        public void onReady(@NonNull YouTubePlayer playerParams) {
            FeedLogger.i(tag, "onReady ");
            // Hiding both panels leaves the player visible, whether the loading or the no-network
            // panel was showing.
            ready = true;
            noNetworkLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.onReady(playerParams);
            }
        }

        @Override
        public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float second) {
        }

        @Override
        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
            FeedLogger.i(tag, "onStateChange " + state);
            // Only PLAYING and PAUSED reach callback, carrying the last values stored by onCurrentSecond and onVideoDuration.
            // Other states are only logged.
            if (callback != null) {
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    callback.onPlayStateChanged(currentSecond, true, duration);
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    callback.onPlayStateChanged(currentSecond, false, duration);
                }
            }
        }

        @Override
        public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
            // Truncated toward zero: 12.9 seconds is stored as 12.
            currentSecond = (int) second;
        }

        @Override
        public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
            // The this prefix is needed because the parameter shadows the field; the value is
            // truncated the same way as the position.
            this.duration = (int) duration;
        }

        @Override
        public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

        }

        @Override
        public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate value) {

        }

        @Override
        public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {

        }

        @Override
        public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality value) {

        }
    }

    /**
     * One listener instance per view; it reads ready, callback and the panel fields of the
     * enclosing view.
     */
    public PlayerListener playerListener = new PlayerListener();

    /**
     * Stays null until the activity assigns it; both uses check for null, so events before then
     * are only logged.
     */
    public YoutubePlayStateListener callback = null;

}
