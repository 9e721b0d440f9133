/*
 * Listener for a PixelCopy request that forwards the bitmap given at construction to the callback
 * on PixelCopy.SUCCESS and otherwise reports failure.
 */
package com.dalveren.video_player.utils;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final CaptureUtils.CaptureCallback callback;

    public PixelCopyCallback(Bitmap bitmap, CaptureUtils.CaptureCallback callback) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            callback.onSuccess(bitmap);
        } else {
            callback.onError(String.valueOf(copyResult), "PixelCopy.request error");
        }
    }
}
