package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * The publisher's picture callback: a picture taken from a region of the camera.
 */
public interface RetreatCardCallback extends TakePictureCallback {
}
