package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * Receives a picture taken of an area of the camera's frame.
 */
public interface PictureInAreaCallback {
}
