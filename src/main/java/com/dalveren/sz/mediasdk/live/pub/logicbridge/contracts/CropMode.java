package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/**
 * How a source's picture is cropped to a region; a picture callback handed with a region is one.
 */
public interface CropMode {
}
