package com.dalveren.sz.mediasdk.live.pub.callback;

/** The live camera's callback under the name the push's camera source implements it by. */
public interface CameraCallback extends ISSZLiveCameraCallback {
}
