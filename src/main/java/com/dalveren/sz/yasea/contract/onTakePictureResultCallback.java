package com.dalveren.sz.yasea.contract;

import android.graphics.Bitmap;

/**
 * Hears the picture that the publisher took from a region of the camera, or why it took none.
 */
public interface onTakePictureResultCallback {
    void onPictureResult(Bitmap bitmap, int errCode, String errMsg);
}
