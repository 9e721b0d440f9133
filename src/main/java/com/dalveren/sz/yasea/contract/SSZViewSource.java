package com.dalveren.sz.yasea.contract;

import android.graphics.RectF;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.TakePictureCallback;

import java.util.HashMap;

/**
 * A capture source that draws its frames from a view or an image rather than the camera.
 */
public interface SSZViewSource extends SSZPushSource {

    boolean startSource();

    void stopSource(boolean clearImage);

    void enableEncoding();

    void disableEncoding();

    void pause();

    boolean pause(int pauseFlag);

    void resume();

    boolean resume(int pausedFlag);

    void destory();

    HashMap getMetaData();

    void disableCaptureTimestamp(boolean disable);

    void disableContentDelayReport(boolean disable);

    void disableAudioEchoCancell(int videoBitrate, boolean isHcNetwork);

    void disableUnsharpSeiEncode(boolean disable);

    void enableNewPreviewSpeedTest(boolean enable);

    void enableStatistic(boolean enable);

    boolean playSound(String audioResPath);

    void takePictureInArea(RectF rect, TakePictureCallback callback);

    void setAgc(boolean enable);

    void setMute(boolean mute);

    void notifyVideoCacheState(int delayIndex);
}
