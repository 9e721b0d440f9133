package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * How a source's picture is cropped to a region.
 */
public enum CropMode {
}
