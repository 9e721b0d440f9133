/*
 * Runnable that passes a prepared bitmap to a CaptureCallback on run, sending a missing (null)
 * bitmap to onError with code "-1003".
 */
package com.dalveren.video_player.utils;

import android.graphics.Bitmap;

import com.tencent.mars.xlog.Log;

public final class CaptureTextureTaskCopy implements Runnable {
    public final Bitmap bitmap;
    public final CaptureUtils.CaptureCallback callback;

    public CaptureTextureTaskCopy(Bitmap bitmap, CaptureUtils.CaptureCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.bitmap;
        CaptureUtils.CaptureCallback callback = this.callback;
        try {
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onError("-1003", "get texture bitmap error");
            }
        } catch (Exception e) {
            Log.e("CaptureUtils", "capture textureview error: " + e.getMessage());
            callback.onError("-1003", "capture error: " + e.getMessage());
        }
    }
}
