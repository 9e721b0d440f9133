package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.event.MediaCloseEvent;
import com.dalveren.sz.mediasdk.live.camera.SSZLiveCameraStateStore;
import com.dalveren.sz.mediasdk.live.camera.SSZLiveCameraWrapper;
import com.dalveren.sz.mediasdk.live.camera.core.DispatchHandler;
import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;
import com.dalveren.sz.mediasdk.live.camera.output.CameraFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZCameraAudioFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraBGMPlayerEvent;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraCaptureMetrics;
import com.dalveren.sz.mediasdk.live.camera.view.SSZLiveCameraView;
import com.dalveren.sz.mediasdk.live.pub.callback.ISSZLiveCameraCallback;
import com.dalveren.sz.mediasdk.live.pub.config.SSZMediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ISSZMediaEnginePresenter;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.utils.FrameStatsHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;
import com.dalveren.sz.mediasdk.util.track.TrackTimeRecorder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The live camera's engine side, set up by the camera manager's init: it holds the camera
 * wrapper and views, hands the camera's events to the user's callback (frames and audio on their
 * dispatcher threads when there are any), keeps the last frame as a cover while the camera is
 * away, and takes screenshots from the last frame.
 */
public class SSZMediaLiveCameraEnginePresenter implements ISSZMediaEnginePresenter<SSZMediaLiveConfig> {
    private static final String TAG = "SSZMediaLiveCameraEnginePresenter";
    static final int MSG_HIDE_BLUR_COVER = 1002;

    public ISSZLiveCameraCallback callback;
    public Context context;
    public SSZMediaStrategy strategy;
    public SSZMediaLiveConfig liveConfig;
    public SSZMediaSize previewSize;
    public boolean isSupportCameraLiveScreenshot;
    public boolean isReleaseCamera;
    public boolean disableMemoryAllocationOptimization;
    public FrameStatsHelper frameStatsHelper;
    public HandlerThread frameDispatcherThread;
    public Handler frameDispatcherHandler;
    public HandlerThread audioDispatcherThread;
    public Handler audioDispatcherHandler;
    public SSZLiveCameraView cameraView;
    public SSZLiveCameraWrapper cameraWrapper;
    public boolean enableBlurCover;
    public long blurCoverDelay;
    public boolean isCameraRecovered;
    public long recoverStartTime;
    public Bitmap coverBitmap;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_HIDE_BLUR_COVER) {
            hideCover();
            return true;
        }
        return false;
    });

    /** The camera stops: its last frame becomes the cover for when it comes back. */
    public void onCameraStop() {
        if (isSupportCameraLiveScreenshot) {
            Bitmap bitmap = screenshot();
            if (bitmap != null) {
                coverBitmap = bitmap;
            }
        }
    }

    /** The last frame as a bitmap, or null before the first frame. */
    public Bitmap screenshot() {
        SSZCameraProcessor processor = cameraWrapper == null ? null : cameraWrapper.processor;
        CameraFrame frame = processor == null ? null : processor.lastFrame;
        if (frame == null) {
            return null;
        }
        return nv21ToBitmap(frame.data, frame.width, frame.height);
    }

    static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int ySize = width * height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = (nv21[row * width + col] & 0xff) - 16;
                int uvIndex = ySize + (row >> 1) * width + (col & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int c = Math.max(0, y) * 1192;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    private void hideCover() {
        if (cameraView != null) {
            cameraView.getCoverView().setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaClose(MediaCloseEvent event) {
        MediaLogger.debug(TAG, "media page closed, camera recovered:" + isCameraRecovered);
    }

    @Override
    public void release() {
        MediaLogger.info(TAG, "release");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        SSZLiveCameraStateStore.stateRunnables.clear();
        if (cameraWrapper != null) {
            if (cameraWrapper.processor != null) {
                cameraWrapper.processor.release(true);
                cameraWrapper.processor = null;
            }
            cameraWrapper = null;
        }
        if (frameDispatcherThread != null) {
            frameDispatcherThread.quitSafely();
        }
        if (audioDispatcherThread != null) {
            audioDispatcherThread.quitSafely();
        }
        if (cameraView != null) {
            removeFromParent(cameraView.getCaptureView());
            removeFromParent(cameraView.getCoverView());
        }
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Hands the camera's events to the user's callback. */
    public static class CameraCallback implements ISSZLiveCameraCallback {
        private final SSZMediaLiveCameraEnginePresenter presenter;

        public CameraCallback(SSZMediaLiveCameraEnginePresenter presenter) {
            this.presenter = presenter;
        }

        private static void dispatch(Handler handler, Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public void onCameraAudioCaptureError(int errorCode, String errorMsg) {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraAudioCaptureError(errorCode, errorMsg);
            }
        }

        @Override
        public void onCameraAudioFrameAvailable(SSZCameraAudioFrame cameraAudioFrame) {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                dispatch(presenter.audioDispatcherHandler, () -> callback.onCameraAudioFrameAvailable(cameraAudioFrame));
            }
        }

        @Override
        public void onCameraBGMPlayEvent(SSZMediaCameraBGMPlayerEvent playerEvent) {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraBGMPlayEvent(playerEvent);
            }
        }

        @Override
        public void onCameraFirstFrameAvailable() {
            MediaLogger.info(TAG, "first frame after " + (System.currentTimeMillis() - TrackTimeRecorder.startTime) + "ms");
            if (presenter.isCameraRecovered && !presenter.enableBlurCover) {
                // The camera is back: its own frames replace the cover.
                presenter.handler.post(presenter::hideCover);
            }
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraFirstFrameAvailable();
            }
        }

        @Override
        public void onCameraFrameAvailable(CameraFrame cameraFrame) {
            FrameStatsHelper stats = presenter.frameStatsHelper;
            if (stats != null && stats.onFrame()) {
                MediaLogger.debug(TAG, "camera fps:" + stats.fps);
            }
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                dispatch(presenter.frameDispatcherHandler, () -> callback.onCameraFrameAvailable(cameraFrame));
            }
        }

        @Override
        public void onCameraFrameCaptured() {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraFrameCaptured();
            }
        }

        @Override
        public void onCameraOpenFailed() {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraOpenFailed();
            }
        }

        @Override
        public void onCameraOpenSuccess(boolean isFront) {
            if (presenter.isCameraRecovered) {
                MediaLogger.info(TAG, "camera recovered in " + (System.currentTimeMillis() - presenter.recoverStartTime) + "ms");
            }
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraOpenSuccess(isFront);
            }
        }

        @Override
        public void onCameraStreamingInit(EGLContext glContext) {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraStreamingInit(glContext);
            }
        }

        @Override
        public void onCameraSwitchSuccess(boolean isFront) {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCameraSwitchSuccess(isFront);
            }
        }

        @Override
        public void onCaptureControlledOutput() {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCaptureControlledOutput();
            }
        }

        @Override
        public void onCaptureMetric(SSZMediaCameraCaptureMetrics captureMetrics) {
            ISSZLiveCameraCallback callback = presenter.callback;
            if (callback != null) {
                callback.onCaptureMetric(captureMetrics);
            }
        }
    }
}
