/*
 * Turns an NV21 camera frame into an ARGB_8888 Bitmap, optionally rotated by a right-angle
 * multiple. The constructor checks the buffer and dimensions up front. toBitmap compresses through
 * YuvImage to JPEG, decodes the result, and applies the rotation, returning null when compression
 * or decoding fails.
 */
package com.dalveren.livenesscheckaurora.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dalveren.livenesscheckaurora.StringDecoder;

import java.io.ByteArrayOutputStream;

public final class YuvBitmapConverter {
    public final byte[] yuvData;

    public final int width;
    public final int height;
    public final int rotation;

    public YuvBitmapConverter(byte[] nv21, int w, int h, int rot, int initFrame) {
        if (nv21 == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // NV21 stores chroma at half resolution on both axes, so width and height must be even.
        if (w <= 0 || h <= 0 || ((w & 1) != 0) || ((h & 1) != 0)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (rot != 0 && rot != 90 && rot != 180 && rot != 270) {
            throw new IllegalArgumentException(StringDecoder.decode("") + rot);
        }
        // NV21 needs w*h luma bytes plus w*h/2 chroma bytes, computed in long so it cannot
        // overflow; 640x480 needs 460800 bytes, and longer buffers are accepted.
        long need = (long) w * h * 3L / 2L;
        if (need > Integer.MAX_VALUE || nv21.length < need) {
            throw new IllegalArgumentException(StringDecoder.decode("") + need + StringDecoder.decode("") + nv21.length);
        }
        this.yuvData = nv21;
        this.width = w;
        this.height = h;
        this.rotation = rot;
    }

    public Bitmap toBitmap() {
        YuvImage yuv = new YuvImage(yuvData, ImageFormat.NV21, width, height, null);
        // The initial capacity is half the pixel count, at least 32 and at most the input length;
        // for 640x480 that is min(460800, 153600) = 153600, and the stream grows if the JPEG is
        // larger.
        int estimate = (int) Math.min((long) yuvData.length, Math.max(32L, ((long) width * height) / 2L));
        ExposedByteArrayStream baos = new ExposedByteArrayStream(estimate);
        boolean ok = yuv.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        if (!ok) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes straight from the stream's internal array using its byte count, avoiding the
        // copy that toByteArray would make.
        Bitmap bmp = BitmapFactory.decodeByteArray(baos.getBuffer(), 0, baos.getCount(), opts);
        if (bmp == null) {
            return null;
        }

        if (rotation != 0) {
            Bitmap rotated = null;
            try {
                Matrix m = new Matrix();
                m.postRotate(rotation, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);
                // For 90 and 270 degrees the image is also mirrored horizontally; 180 degrees gets
                // an identity scale and is not mirrored.
                if (rotation == 270 || rotation == 90) {
                    m.postScale(-1, 1);
                } else {
                    m.postScale(1, 1);
                }
                rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            } finally {
                // The source is recycled unless createBitmap returned that same object; if
                // createBitmap throws, the source is still recycled and the exception propagates.
                if (rotated != bmp && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            return rotated;
        }
        return bmp;
    }

    public static final class ExposedByteArrayStream extends ByteArrayOutputStream {
        ExposedByteArrayStream(int size) {
            super(size);
        }

        public byte[] getBuffer() {
            return this.buf;
        }

        public int getCount() {
            return this.count;
        }
    }
}
