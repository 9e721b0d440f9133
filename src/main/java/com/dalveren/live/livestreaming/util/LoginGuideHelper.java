package com.dalveren.live.livestreaming.util;

import android.content.Context;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.dalveren.live.livestreaming.common.view.LoadingOverlay;

/**
 * Shows the left-right container's guide over the room in front: the loading overlay while its list
 * reloads, and the guide's end when the reload is over.
 */
public final class LoginGuideHelper {

    /** Hears the guide: delta is how long ago (ms) it showed before, 0 the first time. */
    public interface Callback {
        void onShow(long delta);

        void onConfirm(long delta);
    }

    private LoginGuideHelper() {
    }

    /**
     * While requesting, shows the overlay (the one passed in, or a new one) over the room and tells
     * callback; after, closes it and tells callback once more. No room in front: nothing shows.
     * Returns the overlay to keep.
     */
    public static LoadingOverlay show(Context context, Fragment fragment, LoadingOverlay overlay, boolean requesting,
            Callback callback) {
        if (fragment == null || !fragment.isAdded()) {
            return overlay;
        }
        long now = SystemClock.elapsedRealtime();
        if (!requesting) {
            if (overlay != null && overlay.isShowing()) {
                overlay.dismiss();
                callback.onShow(now - overlay.shownAt);
            }
            return overlay;
        }
        LoadingOverlay shown = overlay != null ? overlay : new LoadingOverlay(context);
        long delta = shown.shownAt == 0 ? 0 : now - shown.shownAt;
        shown.show(() -> callback.onConfirm(SystemClock.elapsedRealtime() - shown.shownAt));
        callback.onShow(delta);
        return shown;
    }
}
