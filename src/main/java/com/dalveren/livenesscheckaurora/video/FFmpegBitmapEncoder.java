/*
 * Turns a sequence of Android bitmaps into a video at outputPath through four native calls and
 * returns the video bytes. The first constructor loads the native library once for the process; if
 * loading fails, every public method returns at once. encodeFrame opens a native stream on the
 * first accepted frame. finish closes it and returns the bytes, release drops it without output,
 * and reset drops it so the next frame starts a new stream.
 */
package com.dalveren.livenesscheckaurora.video;

import android.graphics.Bitmap;

import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer;
import com.dalveren.iv.utils.LogUtils;
import com.dalveren.iv.utils.Monitor;

import org.json.JSONObject;

/**
 * FFmpeg位图编码器
 */
class FFmpegBitmapEncoder {
    private static final String TAG = "FFmpegBitmapEncoder";
    /**
     * Native stream handle; 0 means no stream is open, and every method checks this before calling
     * native code.
     */
    public long streamHandle = 0;
    public final String outputPath;
    /**
     * Set by finish and release; while true, encodeFrame ignores frames.
     */
    public boolean finished = false;
    /**
     * Static, so one successful load serves every later instance; it is set before the attempt and
     * put back to false if loading throws.
     */
    public static boolean isLibraryLoaded = false;
    public final String sceneId;
    public final JSONObject extras;

    /**
     * 初始化编码器
     * @param outputPath 输出路径
     */
    public FFmpegBitmapEncoder(String outputPath, String sceneId, JSONObject extras) {
        if (!isLibraryLoaded) {
            try {
                isLibraryLoaded = true;
                try {
                    System.loadLibrary("alc_video_convert");
                } catch (Throwable loadError) {
                    // A load failure goes on to the outer catch unless SoLoaderFixer is enabled,
                    // which gets a second attempt.
                    if (!SoLoaderFixer.isEnabled()) {
                        throw loadError;
                    }
                    SoLoaderFixer.loadLibrary("alc_video_convert");
                }
            } catch (Throwable e) {
                isLibraryLoaded = false;
                LogUtils.d(TAG, "加载本地库失败: " + e.getMessage());
            }
        }
        this.outputPath = outputPath;
        this.extras = extras;
        this.sceneId = sceneId;
    }

    /**
     * 编码单个位图帧
     * @param bitmap 位图帧
     */
    public void encodeFrame(Bitmap bitmap) {
        if (!isLibraryLoaded) {
            return;
        }
        if (finished || bitmap == null) {
            return;
        }

        try {
            // 延迟初始化编码器
            if (streamHandle == 0) {
                String productLine = extras.optString("productLine");
                String userId = extras.optString("userId");
                Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, productLine,
                        userId, "12.3.2", sceneId, "0",
                        -1, extras);
                // Passes 30 and 2,000,000 as the native frameRate and bitRate; the monitor call
                // above runs only when a new stream is created.
                streamHandle = initStream(30, 2000000, outputPath);
                LogUtils.d(TAG, "创建新的编码器实例");
            }
            // 压入视频帧
            pushFrame(streamHandle, bitmap);
        } catch (Exception e) {
            LogUtils.d(TAG, "视频转换失败: " + e.getMessage());
        }
    }

    /**
     * 完成编码并返回视频文件
     * @return 视频文件字节数组
     */
    public byte[] finish() {
        if (!isLibraryLoaded) {
            return null;
        }
        byte[] videoFile = null;
            if (!finished && streamHandle != 0) {
                try {
                    videoFile = finishStream(streamHandle);
                } catch (Exception e) {
                    LogUtils.d(TAG, "视频编码异常: " + e.getMessage());
                }
                // Cleared even when finishStream throws, so a failed finish returns null and is
                // not retried; a second call returns null.
                streamHandle = 0;
                finished = true;
            }
        return videoFile;
    }

    /**
     * 释放编码器资源
     */
    public void release() {
        if (!isLibraryLoaded) {
            return;
        }
        if (streamHandle != 0) {
            releaseStream(streamHandle);
            streamHandle = 0;
            finished = true;
            LogUtils.d(TAG, "编码器资源已释放");
        }
    }

    /**
     * 重置编码器
     */
    public void reset() {
        if (!isLibraryLoaded) {
            return;
        }
        if (streamHandle != 0) {
            String productLine = extras.optString("productLine");
            String userId = extras.optString("userId");
            Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, productLine,
                    userId, "12.3.2", sceneId, "0",
                    99999, extras);
            releaseStream(streamHandle);
            streamHandle = 0;
            // Unlike release, clears finished so frames are accepted again; with no open stream,
            // for example after finish, nothing changes.
            finished = false;
            LogUtils.d(TAG, "重置编码器");
        }
    }

    private native long initStream(int frameRate, int bitRate, String cacheDir);
    private native void pushFrame(long streamHandle, Bitmap bitmap);
    private native byte[] finishStream(long streamHandle);
    private native void releaseStream(long streamHandle);
}
