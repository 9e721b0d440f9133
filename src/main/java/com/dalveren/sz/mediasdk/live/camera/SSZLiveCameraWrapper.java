package com.dalveren.sz.mediasdk.live.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.live.camera.config.SSZLiveCameraConfig;
import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;
import com.dalveren.sz.mediasdk.live.pub.callback.ISSZLiveCameraCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/**
 * Holds the live camera's processor and the config, strategy and callbacks to make it again
 * after a release. Operations run at once while the camera is active; while it is released they
 * wait in SSZLiveCameraStateStore until recovery.
 */
public class SSZLiveCameraWrapper implements SSZCameraProcessor.Listener {
    public final Context context;
    public final SSZLiveCameraConfig cameraConfig;
    public final SSZMediaStrategy strategy;
    public final ISSZLiveCameraCallback callback;
    public final SSZCameraProcessor.Listener listener = this;
    public SSZCameraProcessor processor;
    public boolean hasReleaseCamera;
    public boolean isActive = true;
    public int releaseCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SSZLiveCameraWrapper(Context context, SSZLiveCameraConfig cameraConfig, SSZMediaStrategy strategy, ISSZLiveCameraCallback callback) {
        this.context = context;
        this.cameraConfig = cameraConfig;
        this.strategy = strategy;
        this.callback = callback;
        this.processor = new SSZCameraProcessor(context, cameraConfig, strategy, callback, listener);
        this.processor.cameraWrapper = this;
    }

    public void runTask(Runnable task, String name) {
        if (!isActive) {
            MediaLogger.debug("SSZCameraWrapper", "camera released, keep " + name + " until recovered");
            SSZLiveCameraStateStore.stateRunnables.put(name, task);
            return;
        }
        task.run();
    }

    /** Like runTask, but a call of the same name not run yet gives way to this one. */
    public void runLatestTask(Runnable task, String name) {
        if (!isActive) {
            runTask(task, name);
            return;
        }
        handler.removeCallbacksAndMessages(name);
        handler.postAtTime(task, name, SystemClock.uptimeMillis());
    }

    @Override
    public void onCameraOpened(boolean isFront) {
        MediaLogger.info("SSZCameraWrapper", "camera opened isFront:" + isFront + " after releases:" + releaseCount);
    }
}
