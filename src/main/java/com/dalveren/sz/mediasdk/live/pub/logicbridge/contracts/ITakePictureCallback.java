package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

import android.graphics.Bitmap;

/** Receives a picture taken from the live camera, or null with a failure's code and message. */
public interface ITakePictureCallback {
    void takePictureResult(Bitmap bitmap, Result result);

    class Result {
        /** 0 on success, -1 on failure. */
        public int code;
        public String message;
    }
}
