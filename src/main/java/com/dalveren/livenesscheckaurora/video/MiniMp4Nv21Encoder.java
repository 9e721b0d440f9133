/*
 * Encodes NV21 frames with an Android MediaCodec and passes each output chunk to a native writer
 * opened for outputPath. On the first frame, encodeFrame calls ensureStarted to open the native
 * handle and configure a codec. queueFrame then has native code fill the codec's input image, and
 * drainEncoder forwards ready output to nativeWriteH264. finish signals end of stream, drains the
 * rest and returns the bytes from nativeFinish. reset drains the same way, returns nothing and
 * clears all state so a new session can start. A non-zero nativeHandle marks a running session,
 * and finished blocks further encoding until resetState runs.
 */
package com.dalveren.livenesscheckaurora.video;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer;
import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.nio.ByteBuffer;

import org.json.JSONObject;

class MiniMp4Nv21Encoder implements FrameEncoder {
    /**
     * Tried in this order for each candidate codec in configureCodec; the first format a codec
     * configures and starts with is kept.
     */
    public static final int[] PREFERRED_COLOR_FORMATS = {};
    public static final String MIME_TYPE = StringDecoder.decode("");
    public static final String TAG = StringDecoder.decode("");
    /**
     * Shared by all instances: each constructor retries the load until one succeeds. While it is
     * false, encodeFrame, ensureStarted, finish, reset and release return at once.
     */
    public static boolean libraryLoaded;

    public final String outputPath;
    public final String traceId;
    public final JSONObject monitorParams;
    public final boolean monitorEnabled;
    /**
     * Set together with bufferInfo in configureCodec, and both are nulled together in
     * releaseCodec.
     */
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Timestamp of the next queued input. It grows by 1000000 / 30 = 33333 per frame, so the third
     * frame is queued at 66666.
     */
    public long presentationTimeUs;
    /**
     * Codec image size after rotation. inputWidth, inputHeight and rotation hold the frame shape
     * the session started with, and every later frame must match that shape.
     */
    public int encodeWidth;
    public int encodeHeight;
    public int inputWidth;
    public int inputHeight;
    public int rotation;
    public int frameCount;
    public boolean inputLogged;
    public boolean finished;
    /**
     * Zero means no session. A non-zero value comes from nativeInit and is passed to
     * nativeWriteH264, nativeFinish and nativeRelease until releaseNative or finish clears it.
     */
    public long nativeHandle;

    public MiniMp4Nv21Encoder(String outputPath, String traceId, JSONObject monitorParams, boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
        if (!libraryLoaded) {
            try {
                String libraryName = StringDecoder.decode("");
                try {
                    System.loadLibrary(libraryName);
                } catch (Throwable loadError) {
                    // Falls back to SoLoaderFixer only when it reports itself enabled. Otherwise
                    // the load error reaches the outer catch, which logs it and leaves
                    // libraryLoaded false.
                    if (!SoLoaderFixer.isEnabled()) {
                        throw loadError;
                    }
                    SoLoaderFixer.loadLibrary(libraryName);
                }
                libraryLoaded = true;
            } catch (Throwable t) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + t.getMessage());
            }
        }

        this.outputPath = outputPath;
        this.traceId = traceId;
        this.monitorParams = monitorParams;
    }

    @Override
    public boolean encodeFrame(int width, int height, int rotation, byte[] nv21) {
        if (!libraryLoaded) {
            return false;
        }
        if (finished) {
            return false;
        }

        // NV21 holds a full-size luma plane plus interleaved chroma at a quarter size, so it needs
        // width * height * 3 / 2 bytes. For example, 640x480 needs 460800. The product is computed
        // as a long and must also fit in an int.
        boolean imageCorrect = nv21 != null && isValidFrameConfig(width, height, rotation)
                && 3L * width * height / 2 <= Integer.MAX_VALUE && nv21.length >= 3L * width * height / 2;
        if (!imageCorrect) {
            return false;
        }

        try {
            // Only the first frame of a session starts the encoder. Later frames are compared with
            // the recorded shape below, where a mismatch throws and the catch turns it into false.
            if ((nativeHandle == 0L && !ensureStarted(width, height, rotation))) {
                return false;
            }

            if (inputWidth != width || inputHeight != height || this.rotation != rotation) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            queueFrame(width, height, rotation, nv21);
            // Draining after every frame removes finished output, so the codec keeps freeing input
            // buffers for the next frame.
            drainEncoder(false);
            return true;
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
            return false;
        }
    }

    /**
     * Waits up to 10 ms at a time for an input buffer, draining output between tries, then fills
     * that buffer's image and queues it. If anything fails after an index is taken, the index is
     * handed back to the codec as an empty buffer before the error is rethrown.
     */
    public final void queueFrame(int width, int height, int rotation, byte[] nv21) {
        while (true) {
            // 从输入队列获取有效索引
            int inputIndex = codec.dequeueInputBuffer(10000);
            if (inputIndex >= 0) {
                try {
                    // 通过索引获取有效输入缓冲区，专门用以填充往编码器传入的数据
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                    if (inputBuffer == null || inputBuffer.capacity() <= 0) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    // The whole buffer capacity is later queued as the input size.
                    int inputSize = inputBuffer.capacity();

                    // 获取有效图形缓存
                    Image image = codec.getInputImage(inputIndex);
                    // The image must report format 0x23 and the encode size. That is the rotated
                    // size, not the size of the incoming frame.
                    if (image == null || image.getFormat() != 0x23 || image.getWidth() != encodeWidth
                            || image.getHeight() != encodeHeight) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    Image.Plane[] planes = image.getPlanes();
                    if (planes.length != 3) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }

                    // U and V are checked below at half width and half height, for example 240x320
                    // when the encode size is 480x640.
                    Image.Plane yPlane = planes[0];
                    Image.Plane uPlane = planes[1];
                    Image.Plane vPlane = planes[2];
                    // 获取图形缓存的三个平面：Y,U,V
                    ByteBuffer yBuffer = yPlane.getBuffer();
                    ByteBuffer uBuffer = uPlane.getBuffer();
                    ByteBuffer vBuffer = vPlane.getBuffer();
                    // 判空并查看YUV三通道的间隔数、字节数以及帧图像的宽高是否超标等
                    boolean yuvIsCorrect = isPlaneValid(yBuffer, yPlane, encodeWidth, encodeHeight)
                            && isPlaneValid(uBuffer, uPlane, encodeWidth / 2, encodeHeight / 2)
                            && isPlaneValid(vBuffer, vPlane, encodeWidth / 2, encodeHeight / 2);
                    if (!yuvIsCorrect) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }

                    // The native call receives the NV21 bytes, the rotation, and for each plane
                    // its buffer, current position, row stride and pixel stride. A false result
                    // aborts this frame.
                    boolean converted = nativeConvertNv21ToYuv420(nv21, width, height, rotation,
                            yBuffer, yBuffer.position(), yPlane.getRowStride(), yPlane.getPixelStride(),
                            uBuffer, uBuffer.position(), uPlane.getRowStride(), uPlane.getPixelStride(),
                            vBuffer, vBuffer.position(), vPlane.getRowStride(), vPlane.getPixelStride());
                    if (!converted) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }

                    // Logs the plane layout once per session; resetState clears inputLogged again.
                    if (!inputLogged) {
                        inputLogged = true;
                        Logger2.log(TAG, StringDecoder.decode("") + encodeWidth + StringDecoder.decode("") + encodeHeight +
                                StringDecoder.decode("") + inputSize +
                                StringDecoder.decode("") + yPlane.getRowStride() + StringDecoder.decode("") + yPlane.getPixelStride() +
                                StringDecoder.decode("") + uPlane.getRowStride() + StringDecoder.decode("") + uPlane.getPixelStride() +
                                StringDecoder.decode("") + vPlane.getRowStride() + StringDecoder.decode("") + vPlane.getPixelStride() +
                                StringDecoder.decode(""));
                    }

                    // 当插入输入缓冲区的所有数据后，通过带时间戳的编码器发送信号将缓冲区加入队列以进行编码
                    codec.queueInputBuffer(inputIndex, 0, inputSize, presentationTimeUs, 0);
                    presentationTimeUs += 1000000L / 30;
                    frameCount++;
                    return;
                } catch (Throwable e) {
                    // 考虑异常中断情况
                    codec.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, 0);
                    throw e;
                }
            }
            // No input buffer came within the wait, so output is drained to let the codec free one
            // before retrying.
            drainEncoder(false);
        }
    }

    /**
     * Rejects a missing buffer and any non-positive stride or size. It then requires the offset
     * that BufferOffsets.offsetOf derives from the last column, the pixel stride, the last row's
     * start (row index times row stride) and 1 to fit within the bytes remaining from the buffer's
     * position.
     */
    public static boolean isPlaneValid(ByteBuffer buffer, Image.Plane plane, int sampleWidth, int sampleHeight) {
        if (buffer == null || plane.getRowStride() <= 0 || plane.getPixelStride() <= 0 || sampleWidth <= 0 || sampleHeight <= 0) {
            return false;
        }
        long lastWriteIndex = BufferOffsets.offsetOf(sampleWidth - 1, plane.getPixelStride(),
                (long) (sampleHeight - 1) * plane.getRowStride(), 1L);
        return lastWriteIndex <= buffer.remaining();
    }

    /**
     * Queues an end-of-stream input and drains until the codec reports end of stream. The finally
     * block then releases the codec and the native handle and restores fresh state, so this
     * cleanup runs even when signalling throws, and exceptions are not passed on. Unlike finish,
     * it returns no bytes and leaves finished false.
     */
    @Override
    public void reset() {
        if (!libraryLoaded) {
            return;
        }

        // Returns early when no session is running, which includes after finish, since finish
        // clears the handle.
        if (nativeHandle == 0L) {
            return;
        }

        try {
            String monitorFirstValue = monitorParams.optString(StringDecoder.decode(""));
            String monitorSecondValue = monitorParams.optString(StringDecoder.decode(""));
            if (monitorEnabled) {
                Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, monitorFirstValue, monitorSecondValue,
                        StringDecoder.decode(""), traceId, StringDecoder.decode(""), 99999, monitorParams);
            }
            if (codec != null) {
                while (true) {
                    int inputIndex = codec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        codec.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        // drainEncoder(true) returns false while no output is ready, so this loop
                        // repeats until the end-of-stream buffer comes out.
                        while (!drainEncoder(true)) {
                        }
                        break;
                    }
                    drainEncoder(false);
                }
            }
        } catch (Exception e) {
        } finally {
            releaseCodec();
            releaseNative();
            resetState();
        }
        Logger2.log(TAG, StringDecoder.decode(""));
    }

    /**
     * Takes every output buffer that is ready. Each non-empty one goes to nativeWriteH264 with its
     * key-frame flag and the encode size, and every buffer is released afterwards. Returns true
     * once a buffer flagged end of stream appears. When nothing is ready within 10 ms, it returns
     * true for endOfStream false and false for endOfStream true, so callers waiting for the end
     * keep calling.
     */
    public final boolean drainEncoder(boolean endOfStream) {
        while (true) {
            int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return !endOfStream;
            }

            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Logger2.log(TAG, StringDecoder.decode("") + codec.getOutputFormat());
                // Format changes are only logged; the loop then keeps reading output.
                continue;
            }

            if (outputIndex < 0) {
                continue;
            }

            try {
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                if (outputBuffer == null) {
                    throw new IllegalStateException(StringDecoder.decode(""));
                }

                if (bufferInfo.size > 0) {
                    // Narrows the buffer to the valid window from offset to offset + size before
                    // copying it out.
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    byte[] annexB = new byte[bufferInfo.size];
                    outputBuffer.get(annexB);
                    boolean keyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    // Without a handle, the data is dropped, but the buffer is still released
                    // below.
                    if (nativeHandle != 0L) {
                        boolean written = nativeWriteH264(nativeHandle, annexB, 0, annexB.length, keyFrame, encodeWidth, encodeHeight);
                        if (!written) {
                            throw new IllegalStateException(StringDecoder.decode(""));
                        }
                    }
                }

            } finally {
                // Runs even when the write fails, so the codec always gets the buffer back.
                codec.releaseOutputBuffer(outputIndex, false);
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return true;
            }
        }
    }

    /**
     * Returns null when the library is missing, the encoder has already finished, no session was
     * started, or any step fails. Otherwise it returns the bytes from nativeFinish. Once past the
     * first two checks, it releases the codec and sets finished, which only resetState clears
     * again.
     */
    @Override
    public byte[] finish() {
        if (!libraryLoaded) {
            return null;
        }
        if (finished) {
            return null;
        }

        byte[] bytes = null;
        try {
            if (nativeHandle == 0L) {
                return null;
            }

            if (codec != null) {
                while (true) {
                    int inputIndex = codec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        codec.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        while (true) {
                            boolean endOfStream = drainEncoder(true);
                            if (endOfStream) {
                                break;
                            }
                        }
                        break;
                    }
                    drainEncoder(false);
                }
            }

            // The field is cleared before nativeFinish, so releaseNative in the catch does nothing
            // with a handle already passed to nativeFinish.
            long handle = nativeHandle;
            nativeHandle = 0L;
            bytes = nativeFinish(handle);
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
            // A failure while draining happens before the handle is cleared, so the handle is
            // released here.
            releaseNative();
        } finally {
            releaseCodec();
            finished = true;
        }
        return bytes;
    }

    /**
     * An existing session is never restarted: it counts as ready only for the identical width,
     * height and rotation. Otherwise a new session is started. On failure, everything created is
     * freed and the state is cleared, so the next call starts fresh.
     */
    public boolean ensureStarted(int width, int height, int rotation) {
        if (!libraryLoaded) {
            return false;
        }

        if (finished) {
            return false;
        }

        if (!isValidFrameConfig(width, height, rotation)) {
            return false;
        }

        if (nativeHandle != 0L) {
            return inputWidth == width && inputHeight == height && this.rotation == rotation;
        }

        try {
            startEncoder(width, height, rotation);
            return true;
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
            releaseCodec();
            releaseNative();
            resetState();
            return false;
        }
    }

    /**
     * Opens the native handle at 30 fps for outputPath, then configures the codec. A configure
     * failure releases the handle before rethrowing, so no half-open session remains.
     */
    public final void startEncoder(int width, int height, int rotation) throws Exception {
        String monitorFirstKey = StringDecoder.decode("");
        String monitorFirstValue = monitorParams.optString(monitorFirstKey);
        String monitorSecondValue = monitorParams.optString(StringDecoder.decode(""));
        if (monitorEnabled) {
            Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, monitorFirstValue, monitorSecondValue,
                    StringDecoder.decode(""), traceId, StringDecoder.decode(""), -1, monitorParams);
        }

        // A zero handle is treated as failure.
        nativeHandle = nativeInit(30, outputPath);
        if (nativeHandle == 0L) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        try {
            configureCodec(width, height, rotation);
        } catch (Exception e) {
            releaseNative();
            throw e;
        }
    }

    public final void configureCodec(int width, int height, int rotation) throws Exception {
        inputWidth = width;
        inputHeight = height;
        this.rotation = rotation;
        // A quarter turn swaps the sides. A 640x480 frame at 90 or 270 encodes as 480x640, and at
        // 0 or 180 it stays 640x480.
        encodeWidth = rotation == 90 || rotation == 270 ? height : width;
        encodeHeight = rotation == 90 || rotation == 270 ? width : height;

        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] infos = codecList.getCodecInfos();
        // 第一轮只用硬件编码器，第二轮只用软件编码器
        for (int preferSoftwareCodec = 0; preferSoftwareCodec < 2; preferSoftwareCodec++) {
            for (MediaCodecInfo info : infos) {
                if (!info.isEncoder()) {
                    continue;
                }

                boolean supportMime = false;
                for (String type : info.getSupportedTypes()) {
                    if (MIME_TYPE.equalsIgnoreCase(type)) {
                        supportMime = true;
                        break;
                    }
                }

                if (!supportMime) {
                    continue;
                }

                // isSoftwareCodec splits the candidates, so each encoder supporting the MIME type
                // is tried in exactly one pass.
                if (preferSoftwareCodec == 0 && isSoftwareCodec(info)) {
                    continue;
                }

                if (preferSoftwareCodec == 1 && !isSoftwareCodec(info)) {
                    continue;
                }

                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(MIME_TYPE);

                for (int colorFormat : PREFERRED_COLOR_FORMATS) {
                    // COLOR_FormatYUV420Flexible is tried without checking the codec's list; every
                    // other format must appear in capabilities.colorFormats.
                    if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                        boolean formatSupported = false;
                        for (int supportedColorFormat : capabilities.colorFormats) {
                            if (supportedColorFormat == colorFormat) {
                                formatSupported = true;
                                break;
                            }
                        }
                        if (!formatSupported) {
                            continue;
                        }
                    }

                    MediaCodec selectedCodec = null;
                    try {
                        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, encodeWidth, encodeHeight);
                        mediaFormat.setInteger(StringDecoder.decode(""), colorFormat);
                        mediaFormat.setInteger(StringDecoder.decode(""), 2000000);
                        // The same 30 is given to nativeInit.
                        mediaFormat.setInteger(StringDecoder.decode(""), 30);
                        mediaFormat.setInteger(StringDecoder.decode(""), 1);

                        selectedCodec = MediaCodec.createByCodecName(info.getName());
                        selectedCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        selectedCodec.start();

                        // codec is only assigned after start succeeds, so a failed attempt leaves
                        // the field unset.
                        codec = selectedCodec;
                        bufferInfo = new MediaCodec.BufferInfo();
                        Logger2.log(TAG, StringDecoder.decode("") + info.getName() + StringDecoder.decode("") + colorFormat
                                + StringDecoder.decode("") + encodeWidth + StringDecoder.decode("") + encodeHeight);
                        return;
                    } catch (Exception e) {
                        // A codec that failed to configure or start is released, and the search
                        // moves on to the next format or codec.
                        if (selectedCodec != null) {
                            try {
                                selectedCodec.release();
                            } catch (Exception ignored) {
                            }
                        }
                        Logger2.log(TAG, StringDecoder.decode("") + info.getName()
                                + StringDecoder.decode("") + colorFormat + StringDecoder.decode("")
                                + e.getMessage());
                    }
                }
            }
        }
        // Reached when no encoder, pass and format combination configures and starts.
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    /**
     * From Android Q the platform's software-only flag decides; on older versions, name prefixes
     * decide.
     */
    public static boolean isSoftwareCodec(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isSoftwareOnly();
        }
        String name = info.getName();
        return name.startsWith(StringDecoder.decode("")) || name.startsWith(StringDecoder.decode(""));
    }

    /**
     * Frees the codec and the handle without signalling end of stream or draining, and marks the
     * instance finished. Unlike reset, it keeps the recorded shape and counters.
     */
    @Override
    public void release() {
        if (!libraryLoaded) {
            return;
        }
        releaseCodec();
        releaseNative();
        finished = true;
        Logger2.log(TAG, StringDecoder.decode(""));
    }

    /**
     * A failing stop is only logged and release still runs. Nulling codec and bufferInfo makes
     * later calls return early.
     */
    public final void releaseCodec() {
        if (codec == null) {
            return;
        }
        try {
            codec.stop();
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
        }
        codec.release();
        codec = null;
        bufferInfo = null;
    }

    /**
     * Returns early on a zero handle, so repeated calls release the handle only once.
     */
    public final void releaseNative() {
        if (nativeHandle == 0L) {
            return;
        }
        nativeRelease(nativeHandle);
        nativeHandle = 0L;
    }

    /**
     * Dimensions must be even because NV21 chroma covers 2x2 pixel blocks; for example, 641x480 is
     * rejected. Only the four right-angle rotations are accepted.
     */
    public static boolean isValidFrameConfig(int width, int height, int rotation) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        if ((width & 1) != 0 || (height & 1) != 0) {
            return false;
        }
        return rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270;
    }

    /**
     * Restores the values of a new instance and is the only place that clears finished. It does
     * not touch the codec or the handle, so callers release those first.
     */
    public final void resetState() {
        finished = false;
        presentationTimeUs = 0L;
        encodeWidth = 0;
        encodeHeight = 0;
        inputWidth = 0;
        inputHeight = 0;
        rotation = 0;
        frameCount = 0;
        inputLogged = false;
    }

    private native long nativeInit(int fps, String outputPath);

    /**
     * A false result makes drainEncoder throw.
     */
    private native boolean nativeWriteH264(long handle, byte[] data, int offset, int length,
                                           boolean keyFrame, int width, int height);

    private native boolean nativeConvertNv21ToYuv420(byte[] nv21, int width, int height, int rotation,
                                                     ByteBuffer yBuffer, int yOffset, int yRowStride, int yPixelStride,
                                                     ByteBuffer uBuffer, int uOffset, int uRowStride, int uPixelStride,
                                                     ByteBuffer vBuffer, int vOffset, int vRowStride, int vPixelStride);

    private native byte[] nativeFinish(long handle);

    private native void nativeRelease(long handle);
}
