/*
 * Stand-in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), whose detector is a
 * native library that runs on no JVM: the part that the app calls, reading the codes with the
 * served ZXing library (com.google.zxing:core). See README.md, "Stand-ins".
 */
package com.google.mlkit.vision.common;

/**
 * An image to scan: a camera frame's bytes and its size. The frame's format (NV21 or YV12) puts
 * the gray levels in its first width x height bytes, which are all that a scan reads; its rotation
 * is not needed, since the codes are read as they lie.
 */
public class InputImage {
    final byte[] data;
    final int width;
    final int height;

    private InputImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromByteArray(byte[] data, int width, int height, int rotation, int format) {
        return new InputImage(data, width, height);
    }

    /** The image's gray levels, as ZXing reads them. */
    public com.google.zxing.LuminanceSource luminance() {
        return new com.google.zxing.PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
