package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/** The picture callback under the name the push's camera source hands it on by. */
public interface PictureInAreaCallback extends ITakePictureCallback {
}
