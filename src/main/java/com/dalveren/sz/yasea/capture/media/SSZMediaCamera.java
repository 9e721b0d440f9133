/*
 * Turns a camera controller into a push source that delivers video frames and mixed audio to the
 * push pipeline. init builds the camera configuration from a builder plus two JSON strings, and
 * CameraCallbackImpl routes camera events back into the private handle methods. Texture frames are
 * handed straight to the push callback on the camera callback thread. Byte frames are copied into
 * pooled direct buffers and queued, then drained by a worker thread that enableEncoding starts.
 * Frame dropping before encode is driven both by queue depth and by cache states reported through
 * notifyVideoCacheState. Frames only flow after init, startSource and enableEncoding have run and
 * a push callback is set.
 */
package com.dalveren.sz.yasea.capture.media;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.shopeexlog.config.SSZLogger;
import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediasdk.live.camera.output.CameraFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZCameraAudioData;
import com.dalveren.sz.mediasdk.live.camera.output.SSZCameraAudioFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraBGMPlayerEvent;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraCaptureMetrics;
import com.dalveren.sz.mediasdk.live.pub.LiveCameraManager;
import com.dalveren.sz.mediasdk.live.pub.callback.CameraCallback;
import com.dalveren.sz.mediasdk.live.pub.config.LiveCameraConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CameraController;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.PictureInAreaCallback;
import com.dalveren.sz.mediasdk.mediautils.base.AppContextHolder;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.SSZStatus;
import com.dalveren.sz.yasea.capture.CameraFps;
import com.dalveren.sz.yasea.capture.IAudioDataCallback;
import com.dalveren.sz.yasea.contract.BaseSourceControls;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * Up to four threads touch this instance: API callers, the camera callback thread
 * (handleFrameAvailable), the encoding worker, and the main looper (the delayed frame-rate
 * update). Fields shared across them are either volatile, concurrent or guarded by
 * mLock/writeLock.
 */
public class SSZMediaCamera implements SSZBaseSource {

    /**
     * Static, so the static nested callback class can log with it too.
     */
    private static final String TAG = SSZMediaCamera.class.getSimpleName();

    // 是否要在视频帧到编码器的环节丢帧
    private boolean enableDropBeforeEncode; // 可动态调整
    // 期望丢帧的阈值
    private int dropThreshold;  // 可动态调整
    // 当缓存的视频帧超过一定数量时，每多少帧丢一帧
    private int dropFrameStep;
    // 累计到编码器之前的丢帧个数
    private long dropCnt;
    // 判断是否要丢帧的计数
    private long frameCnt;
    // 网络繁忙时不把丢帧步长重置为0
    private boolean isNetworkBusy;

    /**
     * Receives every outgoing video frame. It is also asked for the encoder color format and
     * whether a texture encoder is used. destory clears it.
     */
    protected SSZPushSource.PushSourceCallback mPushSourceCallback;
    protected SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback;
    /**
     * Told whether the encoder switched to Surface (texture) input, together with the current
     * video config.
     */
    protected SSZPushSource.PushVideoConfigChangedCallback mPushVideoConfigChangedCallback;

    /**
     * Receives first-frame and open success/failure events, always with source type 1.
     */
    private SSZSourceMonitor sourceMonitor;
    private IAudioDataCallback mAudioDataCallback;
    /**
     * Kept so that a push callback set after the camera's GL init still gets the shared EGL
     * context in setPushSourceCallback.
     */
    private EGLContext mShareContext;
    /**
     * Optional statistics sink; every use is null-checked, so leaving it unset only disables
     * tracking.
     */
    private VideoTrackingDataHelper mVideoTrackingDataHelper;
    private boolean mDisableContentDelayReport;
    private boolean mDisableUnsharpSeiEncode;
    /**
     * When true, handleFrameAvailable returns right after reading the clock, so no video frame of
     * either kind is pushed.
     */
    private boolean mEnableNewPreviewSpeedTest = false;
    /**
     * JSON form of the latest effect map, attached to every outgoing frame. It stays null until a
     * frame carries non-empty effect data.
     */
    private String mEffectDataMsg = null;
    /**
     * Private copy of the last effect map, compared with each frame's map so the JSON is rebuilt
     * only when the content changes.
     */
    private Map<String, Integer> mSavedEffectData = null;

    // 编码线程
    private Thread videoWorker;
    /**
     * Volatile because API threads set it while the camera callback thread reads it to decide
     * whether to accept frames.
     */
    protected volatile boolean bEncoding;

    /**
     * Supplies the application context and dump directory, hosts the camera view via the camera
     * config, and is emptied on destory.
     */
    private FrameLayout containerView;
    /**
     * Guarantees onSourceFirstFrame fires once per instance; it is never reset, even across
     * encoding sessions.
     */
    private boolean hasDrawFirstFrame = false;
    private SSZLivePushConfig pushConfig;
    private SSZVideoConfig videoConfig;
    private CameraController camera;
    /**
     * Camera-side format code: 0 packed semi-planar, 1 semi-planar, 2 planar, 5 texture. init
     * passes it to the camera, so calling setCodecColorType earlier takes effect at creation.
     */
    private int mOutputColorFormat = 1;
    /**
     * Volatile because the worker reads the push size to size its copies, while callbacks and
     * config updates rewrite it. init replaces the 640x480 start value with 720x1280.
     */
    private volatile int mPushWidth = 640;
    private volatile int mPushHeight = 480;
    /**
     * Builder preview size, reported to tracking as the input size of each frame.
     */
    private volatile int mPreviewWidth;
    private volatile int mPreviewHeight;
    /**
     * Frame rate last applied outside the first config. It stays 0 after the delayed first apply,
     * so the next config always reapplies its rate.
     */
    private volatile int lastFps;
    private volatile boolean isFirstConfig = true;
    /**
     * Defaults to true, which stamps texture frames with System.nanoTime.
     * disableCaptureTimestamp(false) switches to the camera's own timestamps.
     */
    private boolean mDisableCaptureTimestamp = true;

    /**
     * Server time at construction, recorded as the v_cap_create trace node when real-time logging
     * is on.
     */
    private long mCreateTime = 0L;
    /**
     * Passed to the camera as software frame-rate control in startSource. Push config key
     * camera_fps_control turns it off with a value of 0 or less.
     */
    private boolean mEnableCameraFpsControl = true;
    /**
     * When true, selecting texture output also turns on the camera's texture pass-through. Push
     * config key enableTexturePassThroughGLFinish sets it.
     */
    private boolean mEnableTexturePassThroughGLFinish = true;
    /**
     * 0 means no limit. Otherwise a byte frame is skipped when this many frames are already
     * queued. Push config key max_camera_queue_size_limit sets it.
     */
    private int mMaxBufferQueueLimit = 30; // 默认仅作为兜底保护
    private boolean disableRealTimeLog = false;
    /**
     * Makes v_cap_first get recorded once per encoding session. Both the worker and the texture
     * path set it.
     */
    private boolean mFirstFrameOut = false;

    /**
     * Has no body, so setConfig and setUpFixConfig only store the config.
     */
    private void notifyPushConfigChange() {
    }

    /**
     * Stores the callback, hands over any EGL context already received, and registers a listener
     * for encoder-driven changes. A null callback is stored without registering anything.
     */
    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback callback) {
        this.mPushSourceCallback = callback;
        if (mPushSourceCallback != null) {
            mPushSourceCallback.setShareContext(mShareContext);
            mPushSourceCallback.setPushParamChangedCallback(new SSZPushSource.PushParamChangedCallback() {
                // camera返回颜色格式希望跟编码那边保持一致,编码侧可能会主动变更配置
                @Override
                public void onPushFormatChanged(int colorFormat, SSZVideoConfig config) {
                    SSZLogger.d(TAG, "onPushFormatChanged type:" + colorFormat + " ,videoConfig:" + config.toString());
                    // Encoding stops first so the queue is emptied and the worker joined. The
                    // worker then never copies a buffer laid out for the previous format while the
                    // format changes.
                    disableEncoding();
                    setCodecColorType(colorFormat);
                    if (videoConfig != null) {
                        // Only the real width and height come from the encoder's config.
                        // notifyVideoConfigChange then carries them to the push size and the
                        // camera output size.
                        videoConfig.realWidth = config.realWidth;
                        videoConfig.realHeight = config.realHeight;
                        notifyVideoConfigChange();
                    }
                    if (mPushVideoConfigChangedCallback != null) {
                        // The first argument is true only for Surface input, meaning frames will
                        // travel as textures.
                        mPushVideoConfigChangedCallback.onPushVideoConfigChanged(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, videoConfig);
                    }
                    enableEncoding();
                }

                @Override
                public void onPushSizeChanged(int width, int height) {
                    SSZLogger.d(TAG, "onPushSizeChanged to: " + width + "x" + height + ", oldSize: " + mPushWidth + "x" + mPushHeight);
                    // An unchanged size is ignored, so repeated reports cause no camera
                    // reconfiguration.
                    if (width != mPushWidth || height != mPushHeight) {
                        mPushWidth = width;
                        mPushHeight = height;
                        notifyVideoConfigChange();
                    }
                }
            });
        }
    }

    @Override
    public void setPushVideoConfigChangedCallback(SSZPushSource.PushVideoConfigChangedCallback callback) {
        this.mPushVideoConfigChangedCallback = callback;
    }

    @Override
    public void setExternFilter(SSZPushExternFilter externFilter) {
    }

    /**
     * Identical to updateVideoConfig. It needs a non-null config, because its drop settings are
     * read before anything else. The camera is then reconfigured if init has already run.
     */
    @Override
    public void setVideoConfig(SSZVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
        enableDropBeforeEncode = videoConfig.enableDropBeforeEncode;
        dropThreshold = videoConfig.dropThreshold;
        notifyVideoConfigChange();
    }

    @Override
    public void updateVideoConfig(SSZVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
        enableDropBeforeEncode = videoConfig.enableDropBeforeEncode;
        dropThreshold = videoConfig.dropThreshold;
        notifyVideoConfigChange();
    }

    /**
     * Stores the config only; setUpFixConfig behaves the same way.
     */
    @Override
    public void setConfig(SSZLivePushConfig pushConfig) {
        this.pushConfig = pushConfig;
        notifyPushConfigChange();
    }

    @Override
    public void setUpFixConfig(SSZLivePushConfig pushConfig) {
        this.pushConfig = pushConfig;
        notifyPushConfigChange();
    }

    /**
     * Does nothing until init has created the camera and a video config is set. Calls made before
     * that are not replayed; only the next call applies the config.
     */
    private void notifyVideoConfigChange() {
        if (camera != null && videoConfig != null) {
            SSZLogger.i(TAG, "notifyVideoConfigChange config:" + videoConfig.previewWidth + "x" + videoConfig.previewHeight + " extra:" + videoConfig.extraPreviewWidth + "x" + videoConfig.extraPreviewHeight);

            // Requests a 1080x1920 preview whenever the config asks for at least that. For
            // example, 1440x2560 becomes 1080x1920, while 720x1280 leaves the preview untouched.
            if (videoConfig.previewWidth >= 1080 && videoConfig.previewHeight >= 1920) {
                camera.setPreviewSize(new SSZMediaSize(1080, 1920));
            }

            // 设置额外的预览分辨率给相机
            if (videoConfig.extraPreviewWidth > 0 && videoConfig.extraPreviewHeight > 0) {
                camera.setPreviewSize(new SSZMediaSize(videoConfig.extraPreviewWidth, videoConfig.extraPreviewHeight));
            }
            // The camera output size is changed only when the real size differs from the current
            // push size. This avoids needless camera resizes when nothing changed.
            if (mPushWidth != videoConfig.realWidth || mPushHeight != videoConfig.realHeight) {
                mPushWidth = videoConfig.realWidth;
                mPushHeight = videoConfig.realHeight;
                SSZLogger.d(TAG, "notifyVideoConfigChange setOutputSize mPushWidth:" + mPushWidth + " mPushHeight:" + mPushHeight);
                camera.updateSize(new SSZMediaSize(mPushWidth, mPushHeight));
            }

            // 首次配置时延迟1秒再设置帧率
            final int frameRate = videoConfig.frameRate;
            // The first config defers the frame rate by 1 s on the main looper, and other calls
            // apply it only when it changed. Trace with 20 fps: call one schedules the update,
            // call two sees lastFps 0 and applies 20 again, call three is skipped.
            if (isFirstConfig) {
                isFirstConfig = false;
                new Handler(Looper.getMainLooper()).postDelayed(() -> updateCameraFrameRate(frameRate), 1000);
            } else {
                if (lastFps != frameRate) {
                    updateCameraFrameRate(frameRate);
                    lastFps = frameRate;
                }
            }
        }
    }

    /**
     * Failures are logged instead of thrown. It can run from the delayed main-looper post, where
     * camera may already be null after destory.
     */
    private void updateCameraFrameRate(final int frameRate) {
        try {
            SSZLogger.i(TAG, "updateCameraFrameRate, fps=" + frameRate);
            if (mVideoTrackingDataHelper != null) {
                mVideoTrackingDataHelper.updateCameraFps(frameRate);
            }
            camera.setOutputFrameRate(frameRate);
        } catch (Throwable tr) {
            SSZLogger.w(TAG, "updateCameraFrameRate " + frameRate + ", failed");
        }
    }

    // 相机回调，只持有弱引用并转发给外部实例
    public static class CameraCallbackImpl implements CameraCallback {
        /**
         * Holds the owner weakly so the camera manager's reference to this callback does not keep
         * the owner alive. Each event is dropped once the owner is collected.
         */
        private final WeakReference<SSZMediaCamera> outer;

        public CameraCallbackImpl(SSZMediaCamera camera) {
            outer = new WeakReference<>(camera);
        }

        /**
         * Capture errors are only logged and are not reported to the monitor.
         */
        @Override
        public void onCameraAudioCaptureError(int errorCode, String errorMsg) {
            SSZLogger.i(TAG, "onCameraAudioCaptureError code:" + errorCode + " msg:" + errorMsg);
        }

        /**
         * Mixed audio is forwarded to handleAudioFrameAvailable, which passes it on to the audio
         * callback.
         */
        @Override
        public void onCameraAudioFrameAvailable(SSZCameraAudioFrame cameraAudioFrame) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleAudioFrameAvailable(cameraAudioFrame);
            }
        }

        /**
         * The event is logged even when the owner is gone; its type is forwarded as the audio play
         * state.
         */
        @Override
        public void onCameraBGMPlayEvent(SSZMediaCameraBGMPlayerEvent playerEvent) {
            SSZLogger.i(TAG, "onCameraBGMPlayEvent type:" + playerEvent.getEventType() + " msg:" + playerEvent.getMsg());
            SSZMediaCamera camera = outer.get();
            if (camera != null && camera.mAudioDataCallback != null) {
                camera.mAudioDataCallback.onAudioPlayState(playerEvent.getEventType());
            }
        }

        /**
         * The owner only logs the current push size here. The first-frame monitor event is sent
         * from handleFrameAvailable instead.
         */
        @Override
        public void onCameraFirstFrameAvailable() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleFirstFrame();
            }
        }

        /**
         * Main video entry point; everything up to the push callback or the queue happens on this
         * calling thread.
         */
        @Override
        public void onCameraFrameAvailable(CameraFrame cameraFrame) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleFrameAvailable(cameraFrame);
            }
        }

        /**
         * Counts raw captured frames for tracking, separately from frames that reach
         * handleFrameAvailable.
         */
        @Override
        public void onCameraFrameCaptured() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleFrameCaptured();
            }
        }

        @Override
        public void onCameraOpenFailed() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleOpenCameraFailed();
            }
        }

        @Override
        public void onCameraOpenSuccess(boolean isFront) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleOpenCameraSuccess(isFront);
            }
        }

        @Override
        public void onCameraStreamingInit(EGLContext glContext) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleCameraStreamingInit(glContext);
            }
        }

        public void onCameraSwitchFailed() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleSwitchCameraFailed();
            }
        }

        /**
         * handleSwitchCameraSuccess has an empty body, so a successful switch is not reported
         * anywhere.
         */
        @Override
        public void onCameraSwitchSuccess(boolean isFront) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleSwitchCameraSuccess(isFront);
            }
        }

        /**
         * Counts frames let through by the camera's rate control for tracking.
         */
        @Override
        public void onCaptureControlledOutput() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleCaptureControlled();
            }
        }

        /**
         * Forwards capture quality metrics to handleCaptureMetric.
         */
        @Override
        public void onCaptureMetric(SSZMediaCameraCaptureMetrics captureMetrics) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleCaptureMetric(captureMetrics);
            }
        }
    }

    /**
     * Each call is counted by the tracking helper toward the controlled-output frame rate.
     */
    private void handleCaptureControlled() {
        if (mVideoTrackingDataHelper != null) {
            mVideoTrackingDataHelper.calculateCameraControlledFps();
        }
    }

    /**
     * Each metric group is recorded when any of its values is non-negative. For example, an
     * achievement rate of -1 with an SD of 2.5 still records the raw group, including the -1.
     */
    private void handleCaptureMetric(final SSZMediaCameraCaptureMetrics captureMetrics) {
        if (mVideoTrackingDataHelper != null) {
            if (captureMetrics.getAchievementRate() >= 0 || captureMetrics.getFpsSD() >= 0 || captureMetrics.getFpsCV() >= 0) {
                mVideoTrackingDataHelper.recordCaptureDataRaw(captureMetrics.getAchievementRate(),
                        captureMetrics.getFpsSD(), captureMetrics.getFpsCV(), captureMetrics.getMaxTI(), captureMetrics.getExposureTime());
            }
            if (captureMetrics.getFpsSDCtrl() >= 0 || captureMetrics.getFpsCVCtrl() >= 0 || captureMetrics.getAchievementRateCtrl() >= 0) {
                mVideoTrackingDataHelper.recordCaptureDataCtrl(captureMetrics.getAchievementRateCtrl(),
                        captureMetrics.getFpsSDCtrl(), captureMetrics.getFpsCVCtrl());
            }
            // The render drop rate is a group of its own and is recorded only when it is
            // non-negative.
            if (captureMetrics.getRenderDropRate() >= 0) {
                mVideoTrackingDataHelper.recordCaptureDataDrop(captureMetrics.getRenderDropRate());
            }
        }
    }

    /**
     * Owned by the worker thread. It is reallocated only when the needed length changes, so the
     * same array is overwritten for every frame of equal length.
     */
    private byte[] frameData = null;

    /**
     * In texture-encoder mode only the flag is set, because texture frames go directly from the
     * camera thread. Otherwise a fresh worker thread is started to drain the byte-frame queue.
     */
    @Override
    public void enableEncoding() {
        SSZLogger.i(TAG, "enableEncoding");
        if (mPushSourceCallback != null && mPushSourceCallback.isUseTextureEncoder()) {
            SSZLogger.i(TAG, "enableEncoding isUseTextureEncoder return true");
            bEncoding = true;
            return;
        }
        // The previous worker is stopped and joined first, so only one thread drains the queue and
        // writes frameData.
        if (videoWorker != null && videoWorker.isAlive()) {
            try {
                videoWorker.interrupt();
                videoWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoWorker.interrupt();
            } catch (Throwable throwable) {
                SSZLogger.i(TAG, "interrupt video worker failed");
            }
            videoWorker = null;
        }
        videoWorker = new Thread(() -> {
            // Thread.interrupted clears the flag as it tests it. An interrupt that arrives while
            // draining ends the loop at the next outer check.
            while (!Thread.interrupted()) {
                // The queue is drained completely before the thread waits again, so a burst of
                // frames is forwarded without a wait between them.
                while (!isQueueEmpty()) {
                    final SSZMediaPicture picture = bufferQueue.poll();
                    if (picture == null) {
                        // The queue can be emptied concurrently, for example by disableEncoding's
                        // clear between the emptiness check and poll.
                        continue;
                    }
                    final ByteBuffer byteBuffer = picture.picture;
                    if (byteBuffer == null || mPushSourceCallback == null) {
                        // Skipped frames are not returned to the pool; getByteBuffer allocates a
                        // new buffer when the pool is empty.
                        continue;
                    }
                    final int colorFormat = picture.colorFormat;
                    // The size comes from the push size, not the picture size. Format 0 takes 4
                    // bytes per pixel and any other format takes 3/2. At 720x1280 that is
                    // 3,686,400 or 1,382,400 bytes.
                    int length = mPushWidth * mPushHeight * 4;
                    if (colorFormat != 0) {
                        length = mPushWidth * mPushHeight * 3 / 2;
                    }
                    if (frameData == null || frameData.length != length) {
                        frameData = new byte[length];
                    }
                    // A buffer smaller than the computed length, for example one captured before a
                    // push size increase, is logged and dropped instead of being partly copied.
                    int remaining = byteBuffer.remaining();
                    if (remaining >= length) {
                        // Only the first length bytes are copied; any extra bytes in the buffer
                        // are ignored.
                        byteBuffer.get(frameData, 0, length);
                        // Both branches send the same fields; the planar branch passes the
                        // constant that colorFormat already equals.
                        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                            mPushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,
                                    picture.timestamp, frameData, 0, length,
                                    picture.picWidth, picture.picHeight,
                                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, mEffectDataMsg, picture.capturedTime));
                        } else {
                            mPushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,
                                    picture.timestamp, frameData, 0, length,
                                    picture.picWidth, picture.picHeight,
                                    colorFormat, mEffectDataMsg, picture.capturedTime));
                        }
                        // Records the first-frame trace once per session unless real-time logging
                        // is disabled.
                        if (!disableRealTimeLog && !mFirstFrameOut) {
                            SSZAVTraceHelper.shared().collectNodeTime("v_cap_first", SSZStatus.getCurrentServerTimestamp());
                            mFirstFrameOut = true;
                        }
                        // Returned to the pool after the frame was handed off. frameData holds the
                        // copy, so the buffer can be reused at once.
                        addByteBuffer(byteBuffer);
                    } else {
                        SSZLogger.i(TAG, "encoding frame, byteBuffer drop");
                    }
                }
                // Waits until handleFrameAvailable notifies or 500 ms pass. The timeout covers a
                // notify that lands between the emptiness check and the wait.
                synchronized (writeLock) {
                    try {
                        writeLock.wait(500);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        });
        videoWorker.start();
        // Set after the thread starts, so the camera thread only queues frames once a consumer
        // exists.
        bEncoding = true;
    }

    private boolean isQueueEmpty() {
        return bufferQueue.isEmpty();
    }

    /**
     * Clearing the flag first stops handleFrameAvailable from queueing new byte frames. Pending
     * frames are then discarded, the worker is joined and the buffer pool is emptied.
     */
    @Override
    public void disableEncoding() {
        SSZLogger.i(TAG, "disableEncoding");
        bEncoding = false;
        bufferQueue.clear();
        if (videoWorker != null) {
            videoWorker.interrupt();
            try {
                videoWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoWorker.interrupt();
            }
            videoWorker = null;
            // Reset only when a worker existed, so a texture-encoder session leaves the
            // first-frame marker set.
            mFirstFrameOut = false;
        }
        clearByteBuffer();
    }

    /**
     * Takes the screenshot synchronously from the camera and ignores both force flags. Without a
     * camera the listener gets null.
     */
    @Override
    public void capture(SSZRecordCommon.SSZSnapshotListener snapshotListener, boolean forceDrawImmediately, boolean forceGLFinish) {
        if (camera != null) {
            Bitmap bitmap = camera.takeScreenshot();
            if (snapshotListener != null) {
                snapshotListener.onSnapshot(bitmap);
            }
        } else if (snapshotListener != null) {
            snapshotListener.onSnapshot(null);
        }
    }

    /**
     * Delegates to the shared snapshot helper instead of the camera screenshot used by capture.
     */
    @Override
    public void captureFromGL(SSZRecordCommon.SSZSnapshotListener snapshotListener, boolean forceGLFinish) {
        BaseSourceControls.takeSnapshot(this, snapshotListener, forceGLFinish);
    }

    /**
     * Ignored without a camera, so the callback is never invoked in that case.
     */
    @Override
    public void takePictureInArea(RectF roiRect, PictureInAreaCallback callback) {
        SSZLogger.i(TAG, "takePictureInArea rect:" + roiRect + " callback:" + callback);
        if (camera != null) {
            camera.takePictureInArea(roiRect, callback);
        }
    }

    @Override
    public void setMonitor(SSZSourceMonitor monitor) {
        this.sourceMonitor = monitor;
    }

    @Override
    public void setAudioDataCallback(IAudioDataCallback callback) {
        this.mAudioDataCallback = callback;
    }

    /**
     * The delay is ignored. The result is the camera's own, or false when there is no camera or
     * the call throws.
     */
    @Override
    public boolean pause(int delay) {
        if (camera != null) {
            try {
                SSZLogger.i(TAG, "camera pause capture");
                return camera.pauseCapture();
            } catch (Throwable e) {
                SSZLogger.w(TAG, "pause camera failed!");
            }
        }
        return false;
    }

    /**
     * Mirrors pause: the delay is ignored and false means no camera or a thrown error.
     */
    @Override
    public boolean resume(int delay) {
        if (camera != null) {
            try {
                SSZLogger.i(TAG, "camera resume capture");
                return camera.resumeCapture();
            } catch (Throwable e) {
                SSZLogger.w(TAG, "resume camera failed!");
            }
        }
        return false;
    }

    /**
     * Returns null before init or after destory.
     */
    @Override
    public View getRendererView() {
        if (camera != null) {
            return camera.getCaptureView();
        }
        return null;
    }

    @Override
    public void setVisibility(int visibility) {
        if (camera != null && camera.getCaptureView() != null) {
            camera.getCaptureView().setVisibility(visibility);
        }
    }

    /**
     * Maps camera face 0 to 1 and face 1 to 2. Any other face, a missing camera or an exception
     * gives 0.
     */
    @Override
    public int getCameraPosition() {
        try {
            if (camera != null) {
                int cameraType = camera.getCameraFace();
                if (cameraType == 0) {
                    return 1;
                } else if (cameraType == 1) {
                    return 2;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Truncates the float maximum to int, for example 5.9 becomes 5, and returns 0 without a
     * camera.
     */
    @Override
    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }
        return (int) camera.getMaxZoom();
    }

    /**
     * Forwards the zoom but returns false in every case.
     */
    @Override
    public boolean setZoom(final int progress) {
        if (camera != null) {
            camera.zoom(progress);
        }
        return false;
    }

    @Override
    public void handleZoom(int progress) {
        if (camera != null) {
            camera.zoom(progress);
        }
    }

    /**
     * Maps an encoder color constant to the camera's format code and pushes it to the camera. An
     * unknown constant keeps the previous code but still reapplies it.
     */
    @Override
    public void setCodecColorType(int colorType) {
        switch (colorType) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                mOutputColorFormat = 0;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                mOutputColorFormat = 1;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                mOutputColorFormat = 2;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface:
                mOutputColorFormat = 5; //TEXTURE2D
                break;
            default:
                break;
        }
        if (camera != null) {
            camera.setOutputColorFormat(mOutputColorFormat);
        }
        SSZLogger.d(TAG, "setCodecColorType mOutputColorFormat= " + mOutputColorFormat);
        // Texture output only ever turns pass-through on; no path here turns it off.
        if (mOutputColorFormat == 5) {
            SSZLogger.d(TAG, "mEnableTexturePassThroughGLFinish= " + mEnableTexturePassThroughGLFinish);
            if (mEnableTexturePassThroughGLFinish && camera != null) {
                camera.setTexturePassThrough(true);
            }
        }
    }

    /**
     * Inverse of the first three cases of setCodecColorType. Texture (5) and any other code give
     * -1.
     */
    private int getMediaColorType(int colorType) {
        switch (colorType) {
            case 0:
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar;
            case 1:
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            case 2:
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            default:
                return -1;
        }
    }

    /**
     * Asks the push callback for its format, defaulting to planar without one. Any format outside
     * the three YUV 4:2:0 layouts, Surface included, is replaced with the fixed value below.
     */
    private int getColorFormat() {
        int colorType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        if (mPushSourceCallback != null) {
            colorType = mPushSourceCallback.encodeColorFormat();
        }
        switch (colorType) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                break;
            default:
                colorType = 1094862674;
                break;
        }
        return colorType;
    }

    /**
     * The container must already have a context. Its application context is stored globally for
     * the camera library, and the creation time is taken for tracing.
     */
    public SSZMediaCamera(FrameLayout containerView) {
        this.containerView = containerView;
        AppContextHolder.appContext = containerView.getContext().getApplicationContext();
        mCreateTime = SSZStatus.getCurrentServerTimestamp();
    }

    /**
     * Immutable record of one queued byte frame. timestamp is the camera's own value, and
     * capturedTime is server time, or 0 when content delay reporting is off.
     */
    public static final class SSZMediaPicture {
        public final ByteBuffer picture;
        public final int picWidth;
        public final int picHeight;
        public final int colorFormat;
        public final long timestamp;
        public final long capturedTime;

        public SSZMediaPicture(final ByteBuffer picture, final int width, final int height, final int format, final long timestamp, final long capturedTime) {
            this.picture = picture;
            this.picWidth = width;
            this.picHeight = height;
            this.colorFormat = format;
            this.timestamp = timestamp;
            this.capturedTime = capturedTime;
        }
    }

    /**
     * Fields are package-private so init and the JSON parsers can read and overwrite them
     * directly. Defaults: back-or-front face 1, 20 fps, 720x1280 preview, 48 kHz stereo audio.
     */
    public static class MediaCameraConfigBuilder {
        int aspectMode = 0;
        int cameraFace = 1;
        int frameRate = 20;

        // 初始摄像头打开重试次数
        int openAttemptTimes = 3;

        // 预览尺寸
        int previewWidth = 720;
        int previewHeight = 1280;

        // 对焦
        int focusMode = 2;
        boolean autoEffectMirror = true;

        boolean centerVertical = true;

        /**
         * Both may be replaced when init applies the config; the channel count can also come from
         * the push config.
         */
        int sampleRate = 48000;
        int channel = 2;

        // 从extraConfig解析出的预览尺寸
        int extraPreviewWidth = 0;
        int extraPreviewHeight = 0;

        // 人脸安全区
        Rect safeArea;
        /**
         * Push模块的配置
         */
        String pushConfig;

        /**
         * 额外的encoder配置参数
         */
        String extraConfig;

        // 对外API
        public MediaCameraConfigBuilder setSafeArea(Rect safeArea) {
            this.safeArea = safeArea;
            return this;
        }

        public MediaCameraConfigBuilder setAspectMode(int aspectMode) {
            this.aspectMode = aspectMode;
            return this;
        }

        public MediaCameraConfigBuilder setCameraFace(int cameraFace) {
            this.cameraFace = cameraFace;
            return this;
        }

        public MediaCameraConfigBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public MediaCameraConfigBuilder setOpenAttemptTimes(int openAttemptTimes) {
            this.openAttemptTimes = openAttemptTimes;
            return this;
        }

        public MediaCameraConfigBuilder setPreviewSize(int previewWidth, int previewHeight) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            return this;
        }

        public MediaCameraConfigBuilder setFocusMode(int focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public MediaCameraConfigBuilder setAutoEffectMirror(boolean autoEffectMirror) {
            this.autoEffectMirror = autoEffectMirror;
            return this;
        }

        public MediaCameraConfigBuilder setCenterVertical(boolean centerVertical) {
            this.centerVertical = centerVertical;
            return this;
        }

        /**
         * Stored as JSON; init reads optional previewWidth and previewHeight from it.
         */
        public MediaCameraConfigBuilder setEncoderExtraConfig(String extraOptionJson) {
            SSZLogger.i(TAG, "setEncoderExtraConfig:" + extraOptionJson);
            this.extraConfig = extraOptionJson;
            return this;
        }

        public MediaCameraConfigBuilder setPushConfig(String pushConfig) {
            this.pushConfig = pushConfig;
            return this;
        }

        public MediaCameraConfigBuilder setAudioSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public MediaCameraConfigBuilder setAudioChannels(int channels) {
            this.channel = channels;
            return this;
        }

        /**
         * Leaves out face, focus, aspect, channel and safe area, so logs show only part of the
         * config.
         */
        @Override
        public String toString() {
            return "MediaCameraConfigBuilder {previewWidth:" + previewWidth + ", previewHeight:" + previewHeight + ", sampleRate:" + sampleRate + ", frameRate:" + frameRate
                    + ", extraConfig:" + extraConfig
                    + ", pushConfig:" + pushConfig + "}";
        }
    }

    // 入口
    public void init(final MediaCameraConfigBuilder config) {
        // Builds the camera config and creates the camera manager, but does not start capture;
        // startSource does. Must run before anything that uses camera, because every camera call
        // is skipped while it is null.
        SSZLogger.i(TAG, "initMediaCamera config:" + config);
        LiveCameraConfig liveCameraConfig = new LiveCameraConfig();
        liveCameraConfig.container = containerView;
        liveCameraConfig.openAttemptTimes = config.openAttemptTimes;
        liveCameraConfig.maxZoomScale = 5.0f;
        liveCameraConfig.minZoomScale = 1.0f;
        liveCameraConfig.previewSize = new SSZMediaSize(config.previewWidth, config.previewHeight);
        // Uses the current format code, so a setCodecColorType call made before init is honored.
        liveCameraConfig.outputColorFormat = mOutputColorFormat;
        liveCameraConfig.enableFocus = true;
        liveCameraConfig.aspectMode = config.aspectMode;
        liveCameraConfig.cameraFace = config.cameraFace;
        // The builder cannot change the output size; it starts at 720x1280 until a video config
        // supplies real dimensions.
        mPushWidth = 720;
        mPushHeight = 1280;
        liveCameraConfig.outputSize = new SSZMediaSize(mPushWidth, mPushHeight);
        liveCameraConfig.fps = config.frameRate;
        if (config.safeArea != null) {
            liveCameraConfig.safeArea = config.safeArea;
        }
        liveCameraConfig.autoEffectMirror = config.autoEffectMirror;
        mPreviewWidth = config.previewWidth;
        mPreviewHeight = config.previewHeight;
        liveCameraConfig.centerVertical = config.centerVertical;
        liveCameraConfig.focusMode = config.focusMode;

        // Parsed before the preview is finalized, because a positive extra size replaces the
        // builder preview.
        parseExtraConfig(config, config.extraConfig);

        if (config.extraPreviewWidth > 0 && config.extraPreviewHeight > 0) {
            liveCameraConfig.previewSize = new SSZMediaSize(config.extraPreviewWidth, config.extraPreviewHeight);
        }

        liveCameraConfig.enableAudio = true;
        // A rate of 0 or less leaves the library's default sample rate.
        if (config.sampleRate > 0) {
            liveCameraConfig.sampleRate = config.sampleRate;
        }

        // Must run before the channel is copied. For example, push_audio_config without a channel
        // key sets 1, overriding the builder's 2.
        parsePushConfig(config, config.pushConfig);
        if (config.channel > 0) {
            liveCameraConfig.channel = config.channel;
        }
        SSZLogger.i(TAG, " camera config out size = " + liveCameraConfig.outputSize + " config:" + liveCameraConfig);
        LiveCameraManager cameraManager = new LiveCameraManager();
        camera = cameraManager;
        cameraManager.liveConfig = liveCameraConfig;
        // Set last, after liveConfig is assigned, so callbacks only start once the camera is fully
        // configured.
        cameraManager.setCallback(new CameraCallbackImpl(this));
    }

    /**
     * Missing keys leave 0, which keeps the builder preview. A parse error is logged, but a width
     * read before the error is kept.
     */
    private void parseExtraConfig(MediaCameraConfigBuilder config, String extraConfig) {
        if (extraConfig != null && !extraConfig.isEmpty()) {
            try {
                JSONObject extrajson = new JSONObject(extraConfig);
                if (extrajson.has("previewWidth")) {
                    config.extraPreviewWidth = extrajson.getInt("previewWidth");
                }
                if (extrajson.has("previewHeight")) {
                    config.extraPreviewHeight = extrajson.getInt("previewHeight");
                }
                SSZLogger.i(TAG, "parseExtraConfig previewWidth:" + config.extraPreviewWidth + " previewHeight:" + config.extraPreviewHeight);
            } catch (Throwable throwable) {
                SSZLogger.w(TAG, "parseExtraConfig failed " + throwable.getMessage());
            }
        }
    }

    /**
     * Each key is optional. An exception stops the remaining keys, so a non-numeric
     * max_camera_queue_size_limit also skips the fps control, pass-through and real-time log
     * settings.
     */
    private void parsePushConfig(MediaCameraConfigBuilder config, String pushConfig) {
        if (pushConfig != null && !pushConfig.isEmpty()) {
            try {
                JSONObject configJson = new JSONObject(pushConfig);
                if (configJson.has("push_audio_config")) {
                    JSONObject jsonObject = configJson.getJSONObject("push_audio_config");
                    if (jsonObject != null) {
                        // An object without a channel key gives 1 channel.
                        int channel = jsonObject.optInt("channel", 1);
                        config.setAudioChannels(channel);
                        SSZLogger.d(TAG, "parsePushConfig channel:" + channel);
                    }
                }
                if (configJson.has("max_camera_queue_size_limit")) {
                    mMaxBufferQueueLimit = configJson.getInt("max_camera_queue_size_limit");
                }
                if (configJson.has("camera_fps_control")) {
                    mEnableCameraFpsControl = configJson.getInt("camera_fps_control") > 0;
                }
                SSZLogger.d(TAG, "parsePushConfig mMaxBufferQueueLimit=" + mMaxBufferQueueLimit);
                mEnableTexturePassThroughGLFinish = configJson.optBoolean("enableTexturePassThroughGLFinish", true);
                // Real-time logging stays on unless realTimeLog is explicitly false; only then is
                // v_cap_create skipped.
                disableRealTimeLog = !configJson.optBoolean("realTimeLog", true);
                if (!disableRealTimeLog) {
                    SSZAVTraceHelper.shared().collectNodeTime("v_cap_create", mCreateTime);
                }
            } catch (Throwable throwable) {
                SSZLogger.w(TAG, "parsePushConfig failed " + throwable.getMessage());
            }
        }
    }

    /**
     * Filter, mirror, flash, render rotation, filter parameter and flashlight controls are not
     * supported by this source and return false or do nothing.
     */
    @Override
    public boolean setFilter(SSZLivePushConfig config) {
        return false;
    }

    @Override
    public boolean setMirror(boolean isEnable) {
        return false;
    }

    @Override
    public boolean setFlashMode(String value) {
        return false;
    }

    @Override
    public void switchCamera() {
        if (camera != null) {
            camera.switchCamera();
        }
    }

    @Override
    public void setRenderRotation(int mRotation) {

    }

    @Override
    public boolean setFilterParameter(SSZFilterParameter filterParameter) {
        return false;
    }

    @Override
    public boolean turnOnFlashLight(boolean turnOn) {
        return false;
    }

    /**
     * Detaches the encoder listener first so no format or size change can call into this instance
     * afterwards. It then drops the callbacks, releases the camera and empties the container.
     */
    @Override
    public void destory() {
        if (mPushSourceCallback != null) {
            try {
                mPushSourceCallback.setPushParamChangedCallback(null);
            } catch (Throwable e) {
                // do nothing
            }
            mPushSourceCallback = null;
        }
        pushSourceRenderCallback = null;
        mPushVideoConfigChangedCallback = null;
        sourceMonitor = null;
        // camera
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (containerView != null) {
            containerView.removeAllViews();
        }
    }

    /**
     * Unlike pause(int), this calls the camera's pause instead of pauseCapture; resume() mirrors
     * it.
     */
    @Override
    public void pause() {
        if (camera != null) {
            camera.pause();
        }
    }

    @Override
    public void resume() {
        if (camera != null) {
            camera.resume();
        }
    }

    /**
     * Only face 0 counts as back, so any other value, or a missing camera, reports front.
     */
    @Override
    public boolean isFrontCamera() {
        try {
            if (camera != null) {
                return camera.getCameraFace() != 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Queries the camera's metadata twice, once for the log and once for the result. Returns null
     * without a camera.
     */
    @Override
    public HashMap<String, Object> getMetaData() {
        if (camera != null) {
            SSZLogger.d(TAG, "getMetaData:" + camera.getMetadata());
            return camera.getMetadata();
        }
        return null;
    }

    /**
     * Coordinates are passed through to camera.focus unchanged, and the result is always false.
     */
    @Override
    public boolean handleFocusMetering(float x, float y) {
        if (camera != null) {
            camera.focus(x, y);
        }
        return false;
    }

    /**
     * Software frame-rate control is set before startCapture so it applies from the first frame.
     * The return value is false in every case.
     */
    @Override
    public boolean startSource() {
        if (camera != null) {
            camera.setSoftwareFpsControl(mEnableCameraFpsControl);
            camera.startCapture();
        }
        return false;
    }

    /**
     * Hides the capture view only when destroying, stops capture, and ends fluency statistics.
     * Statistic errors are printed, not thrown.
     */
    @Override
    public void stopSource(boolean isDestory) {
        if (isDestory && camera != null && camera.getCaptureView() != null) {
            camera.getCaptureView().setVisibility(View.GONE);
        }
        if (camera != null) {
            camera.stopCapture();
        }
        try {
            mCameraFps.stopFluencyStatistic();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The context is kept so a push callback registered later also receives it.
     */
    private void handleCameraStreamingInit(EGLContext glContext) {
        SSZLogger.d(TAG, "handleCameraStreamingInit, context: " + glContext);
        mShareContext = glContext;
        if (mPushSourceCallback != null) {
            mPushSourceCallback.setShareContext(glContext);
        }
    }

    /**
     * A frame is dropped when frameCnt is a multiple of the step. With step 3 the counts 0, 3, 6
     * are dropped, one in three. Step 1 drops every frame, and step 0 drops none without advancing
     * the counter.
     */
    private boolean handleDropFrame() {
        if (dropFrameStep > 0 && frameCnt++ % dropFrameStep == 0) {
            // Logs on drops 1, 101, 201 and so on. The callback receives the running total after
            // the increment.
            if (dropCnt++ % 100 == 0) {
                SSZLogger.d(TAG, "handleDropFrame dropCnt:" + dropCnt);
            }
            if (mPushSourceCallback != null) {
                mPushSourceCallback.onDropFrameBeforeEncode(dropCnt);
            }
            return true;
        }
        return false;
    }

    private void handleFirstFrame() {
        SSZLogger.d(TAG, "handleFirstFrame, mPushWidth: " + mPushWidth + " ,mPushHeight: " + mPushHeight);
    }

    /**
     * Runs on the camera callback thread and splits frames into the texture path and the queued
     * byte path.
     */
    private void handleFrameAvailable(CameraFrame cameraFrame) {
        // The server time is read before any work, so it measures content delay from arrival
        // rather than from queueing.
        long capturedTime = 0;
        if (!mDisableContentDelayReport) {
            capturedTime = SSZStatus.getCurrentServerTimestamp();
        }
        if (mEnableNewPreviewSpeedTest) {
            return;
        }

        try {
            // Rebuilds the JSON only when the map content changes. A private copy is kept so later
            // changes to the frame's map do not hide a difference.
            if (!mDisableUnsharpSeiEncode && cameraFrame != null && cameraFrame.effectData != null && !cameraFrame.effectData.isEmpty()) {
                if (mSavedEffectData == null) {
                    mSavedEffectData = new HashMap<>();
                    mSavedEffectData.putAll(cameraFrame.effectData);
                    mEffectDataMsg = JsonUtils.INSTANCE.toJson(mSavedEffectData);
                    SSZLogger.i(TAG, "init effectData " + mEffectDataMsg);
                } else if (!mSavedEffectData.equals(cameraFrame.effectData)) {
                    mSavedEffectData.clear();
                    mSavedEffectData.putAll(cameraFrame.effectData);
                    mEffectDataMsg = JsonUtils.INSTANCE.toJson(mSavedEffectData);
                    SSZLogger.i(TAG, "update effectData " + mEffectDataMsg);
                }
            }
        } catch (Exception e) {
            SSZLogger.e(TAG, "handleFrameAvailable, update effectData failed, e:" + e);
        }
        // The texture path pushes synchronously, without queue, pooling or drop logic.
        if (cameraFrame != null && cameraFrame.type == 5) { //TEXTURE2D
            // Dropped when not encoding or when the frame size differs from the push size. For
            // example, a 540x960 frame arriving after the push size became 720x1280 is dropped.
            // The warning is logged only while encoding.
            if (!bEncoding || mPushWidth != cameraFrame.width || mPushHeight != cameraFrame.height) {
                if (bEncoding) {
                    SSZLogger.w(TAG, "handleFrameAvailable need return, camera outputSize is change to: " + mPushWidth + "x" + mPushHeight
                            + ",but now frame size is: " + cameraFrame.width + "x" + cameraFrame.height);
                }
                return;
            }
            if (!hasDrawFirstFrame && sourceMonitor != null) {
                sourceMonitor.onSourceFirstFrame(1);
                hasDrawFirstFrame = true;
            }
            mCameraFps.calculateCameraFps();
            if (mVideoTrackingDataHelper != null) {
                mVideoTrackingDataHelper.setInSize(mPreviewWidth, mPreviewHeight);
                mVideoTrackingDataHelper.setOutSize(cameraFrame.width, cameraFrame.height);
                mVideoTrackingDataHelper.calculateInData(cameraFrame.data != null ? cameraFrame.data.length : 0);
            }
            // Camera timestamps are treated as microseconds, so 33,366 µs becomes 33,366,000 ns. A
            // value of 0 or less falls back to the elapsed-realtime clock.
            long timestampNs = System.nanoTime();
            if (!mDisableCaptureTimestamp) {
                timestampNs = cameraFrame.timestamp;
                if (timestampNs > 0) {
                    timestampNs = timestampNs * 1000L; //这里要转ns
                } else {
                    timestampNs = SystemClock.elapsedRealtimeNanos();
                }
            }
            // Length 0 marks that no bytes are copied; the consumer uses textureId and the Surface
            // format instead.
            SSZAVFrame.SSZVideoFrame videoFrame = new SSZAVFrame.SSZVideoFrame(0,
                    timestampNs, cameraFrame.data, 0, 0,
                    cameraFrame.width, cameraFrame.height,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, mEffectDataMsg, capturedTime);
            videoFrame.textureId = cameraFrame.textureId;
            if (mPushSourceCallback != null) {
                mPushSourceCallback.onGetVideoFrame(videoFrame);
            }
            if (!disableRealTimeLog && !mFirstFrameOut) {
                SSZAVTraceHelper.shared().collectNodeTime("v_cap_first", SSZStatus.getCurrentServerTimestamp());
                mFirstFrameOut = true;
            }
            return;
        }
        // Byte frames are accepted only while encoding; cameraFrame.data must be present.
        if (bEncoding && cameraFrame != null && cameraFrame.data != null) {
            if (!hasDrawFirstFrame && sourceMonitor != null) {
                sourceMonitor.onSourceFirstFrame(1);
                hasDrawFirstFrame = true;
            }
            final int mediaColorType = getMediaColorType(cameraFrame.type);
            final int codecColorType = getColorFormat();
            // A format mismatch reconfigures the camera and drops this frame. For example, a frame
            // of type 1 (semi-planar) against a planar encoder sets the camera to 2; later frames
            // of type 2 then match.
            if (mPushSourceCallback != null && codecColorType != 0 && codecColorType != mediaColorType) {
                setCodecColorType(codecColorType);
                SSZLogger.i(TAG, "handleFrameAvailable, color format not match, reset type and return. media format: " + mediaColorType + ", codec format is: " + codecColorType);
                return;
            }
            boolean dropFrame = false;
            if (enableDropBeforeEncode) {
                dropFrame = handleDropFrame();
            }
            if (!dropFrame) {
                try {
                    // When the queue is full the frame is skipped. The drop step is still updated
                    // and the worker still notified below.
                    if (mMaxBufferQueueLimit == 0 || bufferQueue.size() < mMaxBufferQueueLimit) {
                        // Copies into a pooled direct buffer and rewinds it so the worker reads
                        // from the start.
                        ByteBuffer byteBuffer = getByteBuffer(cameraFrame.data.length);
                        byteBuffer.put(cameraFrame.data);
                        byteBuffer.position(0);
                        bufferQueue.add(new SSZMediaPicture(byteBuffer, cameraFrame.width, cameraFrame.height,
                                getMediaColorType(cameraFrame.type), cameraFrame.timestamp, capturedTime));
                        mCameraFps.calculateCameraFps();
                        if (mVideoTrackingDataHelper != null) {
                            mVideoTrackingDataHelper.setInSize(mPreviewWidth, mPreviewHeight);
                            mVideoTrackingDataHelper.setOutSize(cameraFrame.width, cameraFrame.height);
                            mVideoTrackingDataHelper.calculateInData(byteBuffer.remaining());
                            mVideoTrackingDataHelper.calculatePreviewCost();
                        }
                    }
                } catch (Exception e) {
                    SSZLogger.e(TAG, "allocbuffer failed, error Msg:" + e.getMessage());
                }
            }
            // Adapts the step to queue depth. With threshold 5: 16 or more queued gives step 1,
            // 11-15 gives step 2, 5-10 gives step 3, and fewer than 5 gives 0.
            if (enableDropBeforeEncode) {
                final int size = bufferQueue.size();
                if (size > dropThreshold * 3) {
                    dropFrameStep = 1;
                } else if (size > dropThreshold * 2) {
                    dropFrameStep = 2;
                } else if (size >= dropThreshold) {
                    dropFrameStep = 3;
                } else if (!isNetworkBusy) {
                    dropFrameStep = 0;
                }
            }
            // Wakes the worker without waiting out its 500 ms timeout, even when this frame was
            // dropped.
            synchronized (writeLock) {
                writeLock.notifyAll();
            }
        }
    }

    /**
     * Only affects the texture path; byte frames always carry the camera's raw timestamp.
     */
    @Override
    public void disableCaptureTimestamp(boolean disabled) {
        mDisableCaptureTimestamp = disabled;
    }

    @Override
    public void disableContentDelayReport(boolean disabled) {
        mDisableContentDelayReport = disabled;
    }

    @Override
    public void disableUnsharpSeiEncode(boolean disableSeiEncode) {
        mDisableUnsharpSeiEncode = disableSeiEncode;
    }

    /**
     * While enabled, handleFrameAvailable pushes no frames at all.
     */
    @Override
    public void enableNewPreviewSpeedTest(boolean enable) {
        mEnableNewPreviewSpeedTest = enable;
    }

    @Override
    public void setVideoTrackingDataHelper(VideoTrackingDataHelper dataHelper) {
        this.mVideoTrackingDataHelper = dataHelper;
    }

    /**
     * Delegates to the shared overlay helper; the camera itself is not called here.
     */
    @Override
    public void setEffectPath(String path, boolean updateTemplate) {
        BaseSourceControls.setOverlayText(this, path, updateTemplate);
    }

    @Override
    public void setmPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback) {
        this.pushSourceRenderCallback = pushSourceRenderCallback;
    }

    /**
     * Each call is counted by the tracking helper toward the camera frame rate.
     */
    private void handleFrameCaptured() {
        if (mVideoTrackingDataHelper != null) {
            mVideoTrackingDataHelper.calculateCameraFps();
        }
    }

    @Override
    public void setExposureCompensation(float ev) {

    }

    private void handleSwitchCameraSuccess(final boolean isFront) {
    }

    private void handleSwitchCameraFailed() {
    }

    /**
     * Both open results are reported with source type 1 when a monitor is set.
     */
    private void handleOpenCameraFailed() {
        if (sourceMonitor != null) {
            sourceMonitor.onSourceOpenFail(1);
        }
    }

    private void handleOpenCameraSuccess(final boolean isFront) {
        if (sourceMonitor != null) {
            sourceMonitor.onSourceOpenSuccess(1);
        }
    }

    /**
     * Maps cache states 0-3 to drop steps 0, 3, 2, 1 and marks states 1-3 as busy; other values
     * change nothing. The step has effect only when dropping before encode is enabled, and the
     * next byte frame may overwrite it from queue depth.
     */
    @Override
    public void notifyVideoCacheState(int cacheState) {
        switch (cacheState) {
            case 0:
                isNetworkBusy = false;
                dropFrameStep = 0;
                break;
            case 1:
                isNetworkBusy = true;
                dropFrameStep = 3;
                break;
            case 2:
                isNetworkBusy = true;
                dropFrameStep = 2;
                break;
            case 3:
                isNetworkBusy = true;
                dropFrameStep = 1;
                break;
            default:
                break;
        }
        SSZLogger.i(TAG, "notifyVideoCacheState state:" + cacheState + " dropFrameStep:" + dropFrameStep + " isNetworkBusy:" + isNetworkBusy);
    }

    /**
     * Only the mixed stream is forwarded, and only when both the data and the callback exist.
     */
    private void handleAudioFrameAvailable(SSZCameraAudioFrame audioFrame) {
        SSZCameraAudioData audioData = audioFrame.mixedData;
        if (audioData != null && mAudioDataCallback != null) {
            mAudioDataCallback.onAudioDataCame(audioData.data, audioData.size,
                    audioData.pts, audioData.sampleRate, audioData.sampleFormat, audioData.channels);
        }
    }

    /**
     * Releases and recovers only the camera device; the manager and this instance remain usable.
     */
    @Override
    public void releaseCamera() {
        if (camera != null) {
            SSZLogger.d(TAG, "releaseCamera");
            camera.releaseCamera();
        }
    }

    @Override
    public void recoverCamera() {
        if (camera != null) {
            SSZLogger.d(TAG, "recoverCamera");
            camera.recoverCamera();
        }
    }

    @Override
    public CameraController getCameraContext() {
        return camera;
    }

    /**
     * mCameraFps is set at field initialization, so this returns its rate in practice.
     */
    @Override
    public int getCameraFps() {
        return mCameraFps != null ? mCameraFps.getCameraFps() : 0;
    }

    /**
     * Created when the instance is, so stopSource and the frame paths call it without null checks.
     */
    private CameraFps mCameraFps = new CameraFps(20);

    /****************************obj pool*******************************************/
    private final ConcurrentLinkedQueue<SSZMediaPicture> bufferQueue = new ConcurrentLinkedQueue<>();
    /**
     * Pool of spare frame buffers guarded by mLock, holding at most three.
     */
    private final List<ByteBuffer> mByteBufferCacheList = new ArrayList<>();
    /**
     * Used only for wait/notify between the camera thread and the worker; it guards no data.
     */
    private final Object writeLock = new Object();

    private final Object mLock = new Object();

    /**
     * Keeps at most three buffers: with three present the oldest is removed before adding. clear
     * resets position and limit for the next put.
     */
    private void addByteBuffer(ByteBuffer buffer) {
        synchronized (mLock) {
            if (mByteBufferCacheList.size() > 2) {
                mByteBufferCacheList.remove(0);
            }
            buffer.clear();
            mByteBufferCacheList.add(buffer);
        }
    }

    private void clearByteBuffer() {
        synchronized (mLock) {
            mByteBufferCacheList.clear();
        }
    }

    /**
     * Takes buffers oldest-first and discards any with the wrong capacity until one matches. After
     * a resolution change the whole pool is thrown away once.
     */
    private ByteBuffer getByteBuffer(int size) {
        ByteBuffer byteBuffer = null;
        synchronized (mLock) {
            while (mByteBufferCacheList.size() > 0) {
                byteBuffer = mByteBufferCacheList.remove(0);
                if (byteBuffer.capacity() == size) {
                    break;
                }
                // 容量不符的缓存直接丢弃
                byteBuffer = null;
            }
        }
        if (byteBuffer == null) {
            // Allocation happens outside the lock. Direct, native-order buffers are used so the
            // camera bytes go into off-heap memory.
            byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        // Resets position and limit so the caller's put starts at 0 with the full capacity
        // available.
        byteBuffer.clear();
        return byteBuffer;
    }

    /********************** capture data **********************************/
    static int rawDumpIndex;

    /**
     * Dumps one frame to a numbered .yuv file under the app's external assets/raw directory. The
     * static index is shared by all instances and advances even for empty frames. An existing file
     * of that number is overwritten, and the bytes are copied in 1 KB chunks.
     */
    private void writeRawData(byte[] frame) {

        String rawDumpPath = containerView.getContext().getExternalFilesDir("assets").getAbsolutePath() + File.separator + "raw" + File.separator;
        String path = containerView.getContext().getExternalFilesDir("assets").getAbsolutePath() + File.separator + "raw" + File.separator + rawDumpIndex + ".yuv";
        SSZLogger.i(TAG, " write raw path = " + path);
        rawDumpIndex++;

        if (frame != null && frame.length > 0) {
            File dir = new File(rawDumpPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File videoFile = new File(path);
            if (!videoFile.exists()) {
                try {
                    videoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            OutputStream os = null;
            try {
                os = new FileOutputStream(videoFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ByteArrayInputStream is = new ByteArrayInputStream(frame);
            byte[] buffer = new byte[1024];
            int len;
            try {
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
