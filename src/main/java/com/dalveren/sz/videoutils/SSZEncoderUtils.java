/*
 * Declares the JNI entry points of the native yuv and enc libraries for software video encoding,
 * AAC audio encoding and image conversion; all the work happens in native code and this class only
 * binds the signatures. State lives on the native side behind long values: initJniVideoContext and
 * aacOpen return longs of the kind the other methods take as their first argument, and
 * closeJniVideoContext, closeSoftEncoder and aacClose take them back. Encode methods receive the
 * caller's MediaCodec.BufferInfo and ByteBuffer together with the raw input bytes and return an
 * int.
 */
package com.dalveren.sz.videoutils;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class SSZEncoderUtils {
    static {
        System.loadLibrary("yuv");
        System.loadLibrary("enc");
    }

    /**
     * static synchronized locks the SSZEncoderUtils class object, so softEncode and
     * softEncodeScaled never run at the same time in this process; none of the other natives take
     * that lock.
     */
    public static synchronized native int softEncode(long nativeEncContext,
                                                     MediaCodec.BufferInfo bufferInfo,
                                                     ByteBuffer resveBuffer,
                                                     byte[] inBuffer,
                                                     long copySize,
                                                     int format,
                                                     int dstStride,
                                                     int width,
                                                     int height,
                                                     boolean isTop,
                                                     int rotate);

    /**
     * Differs from softEncode by taking a destination size, a second rotation and a second format
     * for the scaled output, and a camera type instead of a single rotate value.
     */
    public static synchronized native int softEncodeScaled(long nativeEncContext,
                                                            MediaCodec.BufferInfo bufferInfo,
                                                            ByteBuffer resveBuffer,
                                                            byte[] inBuffer,
                                                            long copySize,
                                                            int format,
                                                            int dstStride,
                                                            int width,
                                                            int height,
                                                            int dstWidth,
                                                            int dstHeight,
                                                            int sRotate,
                                                            int sformat,
                                                            boolean isTop,
                                                            int cameraType);

    /**
     * Not synchronized, so calls here may overlap with softEncode, softEncodeScaled or with each
     * other.
     */
    public static native int softYuvEncode(long nativeEncContext,
                                            MediaCodec.BufferInfo bufferInfo,
                                            ByteBuffer resveBuffer,
                                            byte[] inBuffer,
                                            long copySize,
                                            int format,
                                            int dstStride,
                                            int width,
                                            int height,
                                            int rotate);

    public static native long aacOpen(int sampleRate, int channel, int bitRate);

    /**
     * Takes nativeAacHandle, the long that aacOpen returns, plus size bytes of pcmData and a pts
     * chosen by the caller.
     */
    public static native int aacSoftEncode(long nativeAacHandle,
                                            MediaCodec.BufferInfo bufferInfo,
                                            ByteBuffer resveBuffer,
                                            byte[] pcmData,
                                            int size,
                                            long pts);

    public static native void aacClose(long nativeAacHandle);

    public static native void setEncoderResetParam(long nativeEncContext, int iwidth, int iheight, int stride);

    public static native void setEncoderConfig(long nativeEncContext,
                                                int width,
                                                int height,
                                                int fps,
                                                int gop,
                                                int bitrate,
                                                int enable_variable_bitrate,
                                                int minRate,
                                                String bind_core);

    public static native void setEncoderResetBitrate(long nativeEncContext, int bitrate);

    public static native long initJniVideoContext();

    public static native void closeJniVideoContext(long jniVideoContext);

    public static native boolean delayedFrames(long nativeJniVideoContext);

    /**
     * Takes only the video context and the output holders, with no input bytes, unlike the other
     * encode calls.
     */
    public static native int delayedSoftEncode(long nativeJniVideoContext,
                                                MediaCodec.BufferInfo bufferInfo,
                                                ByteBuffer resveBuffer);

    public static native void delayedCloseSoftEncoder(long nativeJniVideoContext);

    public static native boolean openSoftEncoder(long nativeJniVideoContext);

    public static native void closeSoftEncoder(long nativeJniVideoContext);

    /**
     * The two conversion calls take no encoder context; they work from rowValue and the supplied
     * buffers alone.
     */
    public static native int convertImage(long rowValue, ByteBuffer byteBuffer, byte[] bufferArray, int width, int height, int stride, int fmt, boolean isTop, int rotate);

    public static native int convertImageScaled(long rowValue, ByteBuffer byteBuffer, byte[] bufferArray, int inputWidth, int inputHeight, int stride, int fmt, int mWidth, int mHeight, int scaleFmt, int dstRotate, boolean isTop, int sRotate);
}
