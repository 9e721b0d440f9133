package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * Hears the picture taken from a region of a source; the region is cropped as it says.
 */
public interface TakePictureCallback extends CropMode {
}
