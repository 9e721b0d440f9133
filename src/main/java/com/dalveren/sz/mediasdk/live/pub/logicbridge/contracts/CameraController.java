package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.live.camera.config.SSZLiveCameraBGMConfig;
import com.dalveren.sz.mediasdk.live.pub.callback.ISSZLiveCameraCallback;
import com.dalveren.sz.mediasdk.live.pub.config.SSZMediaLiveConfig;

import java.util.HashMap;

/** The live camera as its users drive it. */
public interface CameraController {
    void setCallback(ISSZLiveCameraCallback callback);

    void init(Context context, SSZMediaStrategy strategy, ISSZMediaEnginePresenter<SSZMediaLiveConfig> presenter);

    void updateSize(SSZMediaSize size);

    void setTexturePassThrough(boolean useTexturePassThrough);

    void playBGM();

    void addBGM(SSZLiveCameraBGMConfig bgmConfig);

    void setAudioStreaming(boolean enableAudioStreaming);

    void clearCameraState();

    void pause();

    void recoverCamera();

    void setAECTypeFlag(int aecTypeFlag);

    void resume();

    void stopCapture();

    void startCapture();

    void releaseCamera();

    void setANSLevel(int level);

    void setAECLevel(int level);

    void startAudioCapture();

    void stopAudioCapture();

    boolean pauseCapture();

    boolean resumeCapture();

    void setPreviewSize(SSZMediaSize previewSize);

    void switchCamera();

    void release();

    void takePictureInArea(RectF rect, ITakePictureCallback callback);

    void zoom(float level);

    float getMaxZoom();

    void focus(float x, float y);

    HashMap<String, Object> getMetadata();

    Bitmap takeScreenshot();

    int getCameraFace();

    View getCaptureView();

    void setOutputColorFormat(int outputColorFormat);

    void setSoftwareFpsControl(boolean enableSoftwareFpsControl);

    void setOutputFrameRate(int frameRate);
}
