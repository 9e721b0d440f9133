package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

import android.graphics.Bitmap;

/**
 * Hears the picture taken from a region of a source; the region is cropped as it says. A picture
 * that could not be taken comes as null with a non-zero error code.
 */
public interface TakePictureCallback extends CropMode {

    void takePictureResult(Bitmap bitmap, Result result);

    class Result {
        public int errCode;
        public String errMsg;
    }
}
