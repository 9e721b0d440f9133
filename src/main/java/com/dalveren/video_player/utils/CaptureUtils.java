package com.dalveren.video_player.utils;

import android.graphics.Bitmap;

/** Captures of the player's video frames. */
public final class CaptureUtils {

    private CaptureUtils() {
    }

    /** Told the captured frame, or the error code and message when the capture fails. */
    public interface CaptureCallback {
        void onSuccess(Bitmap bitmap);

        void onError(String code, String message);
    }
}
