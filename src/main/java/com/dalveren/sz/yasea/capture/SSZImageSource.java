/*
 * Streams one still image as live video. A background worker thread keeps turning a single bitmap
 * into a frame and hands it to the push-source callback at a fixed interval. The constructors
 * choose the bitmap, scene id and frame rate from the push config. setPauseFormat, setPauseSize
 * and setPushSourceCallback supply what each frame needs. enableEncoding starts the worker,
 * disableEncoding interrupts and joins it, and mIsEncoding reports which of the two states is
 * current.
 */
package com.dalveren.sz.yasea.capture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.TakePictureCallback;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.SSZStatus;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZViewSource;
import com.dalveren.sz.yasea.contract.ViewSourceControls;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZBitmapConverter;

import java.util.HashMap;

public class SSZImageSource implements SSZViewSource {

    private static final String TAG = "SSZImageSource";
    /**
     * Caps the number of frames sent while sceneId is 0. At the default 40 ms interval this is
     * about 80 seconds of frames, after which the worker keeps sleeping but sends nothing.
     */
    private static final int MAX_SEND_IMAGE_TIMES = 2000;
    protected SSZPushSource.PushSourceCallback mPushSourceCallback;
    private SSZBitmapConverter sszBitmapEncoder;
    private SSZPublisher mPublisher;
    private Thread pauseWorker;
    private VideoTrackingDataHelper videoTrackingDataHelper;
    private int mWidth;
    private int mHeight;
    private int mVideoFormat;
    private int mPauseTime;
    private int mPauseFlag;
    private int mPauseFps;
    /**
     * Milliseconds slept between frames, computed as 1000 / fps with integer division: 25 fps
     * gives 40 and 3 fps gives 333. Zero or negative fps falls back to 40.
     */
    private final int sendInternal;

    private int sceneId = 0;

    /**
     * Volatile because callers start and stop the worker while isInPauseImage may read this flag
     * from any thread.
     */
    private volatile boolean mIsEncoding = false;

    /**
     * When true, which is the default, texture frames are stamped with System.nanoTime. When false
     * they use SystemClock.elapsedRealtimeNanos.
     */
    private boolean mDisableCaptureTimestamp = true;
    /**
     * When true, each frame carries a server timestamp of 0 instead of
     * SSZStatus.getCurrentServerTimestamp().
     */
    private boolean mDisableContentDelayReport = false;

    public SSZImageSource(SSZPublisher publisher, SSZLivePushConfig config) {
        XLogger.debug(TAG, "new SSZImageSource");

        this.mPublisher = publisher;
        // A nonzero scene id exempts this source from the MAX_SEND_IMAGE_TIMES cap.
        this.sceneId = 2;
        this.sszBitmapEncoder = new SSZBitmapConverter(config.getPauseImg());

        mPauseTime = config.getPauseTime();
        mPauseFlag = config.getPauseFlag();
        mPauseFps = config.getPauseFps();

        if (mPauseFps > 0) {
          sendInternal = 1000 / mPauseFps;
        } else {
          sendInternal = 40;
        }
    }

    public SSZImageSource(SSZPublisher publisher, SSZLivePushConfig config, Bitmap bitmap) {
        // A null bitmap assigns only sendInternal, which as a final field must be set on every
        // path. The publisher, converter and pause settings stay unset, and the worker skips frame
        // building while the converter is null.
        if (bitmap == null) {
          sendInternal = 40;
          return;
        }
        // sceneId stays 0 in this constructor, so the 2000-frame cap applies.
        this.mPublisher = publisher;
        this.sszBitmapEncoder = new SSZBitmapConverter(bitmap);

        mPauseTime = config.getPauseTime();
        mPauseFlag = config.getPauseFlag();
        mPauseFps = config.getPauseFps();

        if (mPauseFps > 0) {
          sendInternal = 1000 / mPauseFps;
        } else {
          sendInternal = 40;
        }
    }

    public SSZImageSource(SSZPublisher publisher, SSZLivePushConfig config, int sceneId,
        int pauseImageFps) {
        XLogger.debug(TAG, "new SSZImageSource sceneId:" + sceneId);

        this.mPublisher = publisher;
        // Scene id 1 selects the config's active pause image; any other id uses the regular pause
        // image.
        Bitmap mPauseImgBitmap =
            sceneId == 1 ? config.getActivePauseImg() : config.getPauseImg();
        this.sszBitmapEncoder = new SSZBitmapConverter(mPauseImgBitmap);

        mPauseTime = pauseImageFps;

        mPauseFlag = config.getPauseFlag();
        // The frame rate here comes from the active pause fps rather than getPauseFps.
        mPauseFps = config.getActivePauseFps();

        this.sceneId = sceneId;
        if (mPauseFps > 0) {
            sendInternal = 1000 / mPauseFps;
        } else {
            sendInternal = 40;
        }
    }

    public void setPauseFormat(int m_VideoFormat) {
        this.mVideoFormat = m_VideoFormat;
    }

    /**
     * The worker reads these on every frame, so set them before enableEncoding; until then both
     * are 0.
     */
    public void setPauseSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    public boolean isInPauseImage() {
        return mIsEncoding;
    }

    @Override
    public void disableEncoding() {

        XLogger.debug(TAG, "disableEncoding");
        // The interrupt wakes the worker from Thread.sleep, which throws and breaks its loop, and
        // join then waits for run to return. If the calling thread is itself interrupted while
        // joining, the worker is interrupted again and its reference is dropped without waiting.
        if (pauseWorker != null) {
            pauseWorker.interrupt();
            try {
                pauseWorker.join();
            } catch (InterruptedException e) {
                pauseWorker.interrupt();
            }
            pauseWorker = null;
        }
        mIsEncoding = false;
    }

    @Override
    public void enableEncoding() {
        XLogger.debug(TAG, "enableEncoding, mIsEncoding:" + mIsEncoding);
        // Stops any running worker first, so a repeated call replaces the worker instead of adding
        // a second one.
        disableEncoding();
        pauseWorker = new Thread(new Runnable() {
            @Override
            public void run() {
              long startThreadTime = SystemClock.currentThreadTimeMillis();
              // Tracing only applies when the runnable executes on the main thread
              boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
              if (onMainThread) {
                  TraceHelper.beginTrace("run", "com/dalveren/sz/yasea/capture/SSZImageSource$1", "runnable");
              }
              int sendCount = 0;
                // Thread.interrupted clears the flag, so an interrupt that arrives outside sleep
                // ends the loop here. One that arrives during sleep ends it through the catch
                // below.
                while (!Thread.interrupted()) {
                    if(mPushSourceCallback == null){
                        continue;
                    }

                    try {
                        // Sources with a nonzero sceneId send for as long as the worker runs;
                        // sceneId 0 stops after 2000 frames.
                        if (sendCount < MAX_SEND_IMAGE_TIMES || sceneId != 0) {
                            // Logs on frames 1, 101, 201 and so on.
                            if (sendCount % 100 == 1) {
                                XLogger.debug(TAG,
                                    "send Image cnt:" + sendCount + " sceneId:" + sceneId);
                            }
                            long serverTimeStamp =
                                mDisableContentDelayReport ? 0 : SSZStatus.getCurrentServerTimestamp();

                            if(sszBitmapEncoder != null) {
                              int size;

                              // The callback decides on each frame: texture encoders receive the
                              // bitmap itself, while other encoders receive a converted YUV
                              // buffer.
                              if(mPushSourceCallback.isUseTextureEncoder()) {
                                // Nanoseconds here, while the YUV path below uses microseconds
                                // (elapsedRealtimeNanos / 1000).
                                long videoTS =
                                    mDisableCaptureTimestamp ? System.nanoTime() : SystemClock.elapsedRealtimeNanos();
                                // Format code 99 is passed in place of mVideoFormat. Data, offset
                                // and length are null and 0 because the bitmap is attached to the
                                // frame separately.
                                SSZAVFrame.SSZVideoFrame videoFrame =
                                    new SSZAVFrame.SSZVideoFrame(0,
                                        videoTS, null, 0, 0, mWidth, mHeight,
                                        99, sceneId, serverTimeStamp);

                                videoFrame.bitMap = sszBitmapEncoder.getBitMap();
                                // Byte count reported to tracking: the bitmap's byte count here
                                // and the YUV array length below.
                                size = videoFrame.bitMap.getByteCount();
                                mPushSourceCallback.onGetVideoFrame(videoFrame);
                              } else {
                                // Conversion runs on every frame, using the current format and
                                // size.
                                byte[] yuvImage = sszBitmapEncoder.bitmap2yuv(mVideoFormat, mWidth, mHeight);
                                long videoTS = (SystemClock.elapsedRealtimeNanos() / 1000);
                                size = yuvImage.length;
                                mPushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,
                                    videoTS, yuvImage, 0,
                                    yuvImage.length, mWidth, mHeight, mVideoFormat,
                                    sceneId,
                                    serverTimeStamp));
                              }

                              if (videoTrackingDataHelper != null) {
                                videoTrackingDataHelper.calculateInData(size);
                              }
                            }

                            sendCount++;
                        }

                        // Sleeps even after the cap is reached, so the thread stays alive until it
                        // is interrupted.
                        Thread.sleep(sendInternal);
                    } catch (InterruptedException e) {
                        XLogger.error(TAG,
                            "send Image InterruptedException:" + e.getMessage());
                        break;
                    } catch (Exception e) {
                        XLogger.error(TAG,
                            "send Image Exception:" + e.getMessage());
                    }
                }
              if (onMainThread) {
                  TraceHelper.endTrace("run", "com/dalveren/sz/yasea/capture/SSZImageSource$1", "runnable");
              }
              CpuAsmEntry.asmRunnableEntry(startThreadTime,
                  "java/lang/Object-com/dalveren/sz/yasea/capture/SSZImageSource$1");
            }
        });
        pauseWorker.start();
        // Set only after start, so isInPauseImage reports true once a worker exists.
        mIsEncoding = true;
    }

    @Override
    public void resume() {
    }

    public void setVideoTrackingDataHelper(VideoTrackingDataHelper helper) {
        this.videoTrackingDataHelper = helper;
    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback callback) {
        this.mPushSourceCallback = callback;
    }

    @Override
    public HashMap getMetaData() {
        return ViewSourceControls.getViewStats(this);
    }

    @Override
    public void disableCaptureTimestamp(boolean disable) {
        mDisableCaptureTimestamp = disable;
    }


    @Override
    public void disableContentDelayReport(boolean disable) {
        mDisableContentDelayReport = disable;
    }

    @Override
    public void stopSource(boolean clearImage) {
        // clearImage is ignored; stopping only ends the worker thread.
        disableEncoding();
    }

    @Override
    public void disableAudioEchoCancell(int videoBr, boolean isHcNetWork) {
        ViewSourceControls.setDisplayMode(this, videoBr, isHcNetWork);
    }

    @Override
    public boolean pause(int pauseFlage) {
        return ViewSourceControls.isRenderModeSupported(this, pauseFlage);
    }

    @Override
    public boolean resume(int mPausedflag) {
        return ViewSourceControls.trySetScaleType(this, mPausedflag);
    }

    @Override
    public void disableUnsharpSeiEncode(boolean isPerfered) {
        ViewSourceControls.setPreviewPaused(this, isPerfered);
    }

    @Override
    public void enableNewPreviewSpeedTest(boolean isCancellNotePerfered) {
        ViewSourceControls.setPreviewMuted(this, isCancellNotePerfered);
    }

    @Override
    public void enableStatistic(boolean isSetNjectOpen) {
        ViewSourceControls.setPreviewFrozen(this, isSetNjectOpen);
    }

    @Override
    public boolean playSound(String audioResPath) {
        return ViewSourceControls.setViewLabel(this, audioResPath);
    }

    @Override
    public void takePictureInArea(RectF rect, TakePictureCallback callback) {
        ViewSourceControls.setViewCropRegion(this, rect, callback);
    }

    @Override
    public void setAgc(boolean enable) {
        ViewSourceControls.setTouchEnabled(this, enable);
    }

    @Override
    public void setMute(boolean mute) {
        ViewSourceControls.setOverlayVisible(this, mute);
    }

    @Override
    public void notifyVideoCacheState(int delayIndex) {
        ViewSourceControls.setRenderMode(this, delayIndex);
    }

    @Override
    public void pause() {
    }

    @Override
    public void destory() {
    }

    @Override
    public boolean startSource() {
        // Nothing is started here; frames flow only after enableEncoding.
        return false;
    }
}
