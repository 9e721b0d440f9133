/*
 * Hosts a replaceable video player view inside `container` and keeps the last load request,
 * listeners and restored player state so they can be applied to whichever player is current.
 * `loadVideo` records the request and calls `rebuildPlayer`. That method creates an
 * `MmsPlayerVideoViewerView` when none is attached, places it in the container, re-attaches the
 * listeners, forwards the pending load and applies any pending state. `release` tears the player
 * down and empties the container. The player's own saved state travels nested inside `SavedState`.
 * Nothing is built until `container` is assigned, because `rebuildPlayer` returns at once while it
 * is null.
 */
package com.dalveren.app.ui.video;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoViewerView extends FrameLayout {
    public FrameLayout container;

    public VideoPlayer player;

    /**
     * Set by `loadVideo` and never cleared here, so every later rebuild reloads the last requested
     * video.
     */
    public boolean pendingLoad;
    /**
     * Cleared once a load has been forwarded to a player; set again by each `loadVideo` call.
     */
    public boolean needsReload;
    public String videoUrl;
    public boolean autoPlay;
    public int startPosition = -1;
    public boolean attached;

    /**
     * Player state from a restore that is waiting to be applied; it is cleared after one attempt,
     * even when no player exists.
     */
    public Parcelable pendingState;

    public TopBarStatusListener topBarStatusListener;
    public VideoStateListener videoStateListener;

    public interface VideoStateListener extends MmsPlayerVideoViewerView.VideoStateCallback {}

    public VideoViewerView(Context context) {
        super(context);
    }

    public VideoViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadVideo(int startPos, String url, boolean autoPlay) {
        pendingLoad = true;
        needsReload = true;
        this.videoUrl = url;
        this.autoPlay = autoPlay;
        this.startPosition = startPos;
        rebuildPlayer();
    }

    public final void rebuildPlayer() {
        if (container == null) return;
        // A new player is built when nothing is attached or the current player is not a `View`;
        // `release` first drops any old player so the container holds only one.
        if (!attached || getActiveChildView() == null) {
            release();
            player = new MmsPlayerVideoViewerView(getContext());
            View v = getActiveChildView();
            if (v != null) {
                container.removeAllViews();
                container.addView(v, new FrameLayout.LayoutParams(-1, -1));
            }
            attached = true;

            // Re-apply listeners
            if (topBarStatusListener != null && player != null) {
                ((MmsPlayerVideoViewerView) player).setTopBarStatusListener(topBarStatusListener);
            }
            if (videoStateListener != null && player != null) {
                ((MmsPlayerVideoViewerView) player).setVideoStateListener(videoStateListener);
            }
            if (pendingLoad && player != null) {
                ((MmsPlayerVideoViewerView) player).loadVideo(startPosition, videoUrl, autoPlay);
                // Clearing the flag here stops the check below from loading the same video a
                // second time into the fresh player.
                needsReload = false;
            }
        }
        // Path for an already attached player: a new `loadVideo` call reaches the existing player
        // without rebuilding it.
        if (needsReload && pendingLoad && player != null) {
            ((MmsPlayerVideoViewerView) player).loadVideo(startPosition, videoUrl, autoPlay);
            needsReload = false;
        }
        if (pendingState != null) {
            // The `finally` block empties `pendingState` even if the restore throws, so saved
            // state is applied at most once.
            try {
                if (player != null) {
                    ((MmsPlayerVideoViewerView) player).onRestoreInstanceState(pendingState);
                }
            } finally {
                pendingState = null;
            }
        }
    }

    private View getActiveChildView() {
        // Returns null while no player exists or when the player is not a `View`, which forces a
        // rebuild.
        return (player instanceof View) ? (View) player : null;
    }

    public final void release() {
        if (player != null) {
            ((MmsPlayerVideoViewerView) player).release();
            player = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        attached = false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that did not come from this class goes to `FrameLayout` unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        pendingState = ss.playerState;
        rebuildPlayer();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // With no player, null is saved, and the restore side then sets no pending state.
        ss.playerState =
                player == null ? null : ((MmsPlayerVideoViewerView) player).onSaveInstanceState();
        return ss;
    }

    /**
     * The listener is kept so that `rebuildPlayer` can hand it to a later player as well.
     */
    public void setTopBarStatusListener(TopBarStatusListener listener) {
        this.topBarStatusListener = listener;
        if (player != null) {
            ((MmsPlayerVideoViewerView) player).setTopBarStatusListener(listener);
        }
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.videoStateListener = listener;
        if (player != null) {
            ((MmsPlayerVideoViewerView) player).setVideoStateListener(listener);
        }
    }

    /**
     * Reports 0 while no player exists; `getDuration` below does the same.
     */
    public int getCurrentPosition() {
        return player == null ? 0 : ((MmsPlayerVideoViewerView) player).getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : ((MmsPlayerVideoViewerView) player).getDuration();
    }

    public static class SavedState extends BaseSavedState {
        public Parcelable playerState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Must be written after the super state, matching the read order in the parcel
            // constructor.
            out.writeParcelable(playerState, flags);
        }

        public SavedState(Parcel in) {
            super(in);
            playerState = in.readParcelable(getClass().getClassLoader());
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
