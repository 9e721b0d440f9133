package com.dalveren.sz.yasea.util;

import android.graphics.Bitmap;

import com.dalveren.sz.yasea.contract.SSZAVFrame;

/**
 * Turns a still picture (a pause image) into frames for the encoder: the bitmap itself for the
 * texture path, or its pixels scaled to the push size as YUV 4:2:0, planar (I420) or semi-planar
 * (NV12), for the byte path.
 */
public class SSZBitmapConverter {

    private final Bitmap bitmap;
    private byte[] yuv;
    private int yuvFormat;
    private int yuvWidth;
    private int yuvHeight;

    public SSZBitmapConverter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitMap() {
        return bitmap;
    }

    /** The picture as YUV in the given color format and size; the same picture is made once. */
    public synchronized byte[] bitmap2yuv(int format, int width, int height) {
        if (yuv != null && format == yuvFormat && width == yuvWidth && height == yuvHeight) {
            return yuv;
        }
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] argb = new int[width * height];
        scaled.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] out = new byte[width * height * 3 / 2];
        int frameSize = width * height;
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize / 4;
        boolean planar = format == SSZAVFrame.SSZVideoFrame.YUV420P;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                out[j * width + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (j % 2 == 0 && i % 2 == 0) {
                    byte u = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    byte v = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    if (planar) {
                        out[uIndex++] = u;
                        out[vIndex++] = v;
                    } else {
                        out[uIndex++] = u;
                        out[uIndex++] = v;
                    }
                }
            }
        }
        yuv = out;
        yuvFormat = format;
        yuvWidth = width;
        yuvHeight = height;
        return out;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
