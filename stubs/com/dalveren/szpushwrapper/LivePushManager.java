/* Stand-in for the maker's live push wrapper, which no registry serves (README.md, "Stand-ins"): the pusher of the host's live video. No streaming engine runs here: it keeps the engine chosen (the app's own video view, or the RTC engine of a co-stream), the listener and the network status callback it is handed, and whether audio and video are published; the stream itself goes nowhere. */
package com.dalveren.szpushwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;

public class LivePushManager implements ILivePusherManangerReport {

    /** What the pusher tells of its push: an event code with its parameters. */
    public interface LivePusherListener {
        void onPushEvent(int event, Bundle params);
    }

    public LiveInfoEntity mSZLiveTechLiveInfoEntity;
    private int reportLiveType;
    private LivePusherListener listener;
    private INetStatusCallback netStatusCallback;
    private SSZCloudVideoView videoView;
    private View rtcContainer;
    private String rtcAppId;
    private int rtcMode;
    private boolean videoPublished;
    private boolean audioPublished;
    private boolean previewing = true;
    private long lastSeiTimestamp;
    private int lastCustomCommand;

    @Override
    public void createLiveInfoEntity(long sessionId, long roomId) {
        mSZLiveTechLiveInfoEntity = new LiveInfoEntity(sessionId, roomId);
        mSZLiveTechLiveInfoEntity.setLiveType(reportLiveType);
    }

    @Override
    public void setReportLiveType(int liveType) {
        reportLiveType = liveType;
        if (mSZLiveTechLiveInfoEntity != null) {
            mSZLiveTechLiveInfoEntity.setLiveType(liveType);
        }
    }

    /** Pushes the video of the app's own camera view. */
    public void useShopeeSdk(SSZCloudVideoView view) {
        videoView = view;
        rtcContainer = null;
    }

    /** Pushes through the RTC engine of a co-stream, into the given container. */
    public void useMMCRtcSdk(View container, Activity activity, String appId, int protocolVer, int mode) {
        rtcContainer = container;
        rtcAppId = appId;
        rtcMode = mode;
        videoView = null;
    }

    public void publishVideoOrAudio(boolean video, boolean audio) {
        videoPublished = video;
        audioPublished = audio;
    }

    /** Sends a timestamp in the stream (an SEI message); without an engine it is only remembered. */
    public void sendMessageEx(long timestamp, boolean extended) {
        lastSeiTimestamp = timestamp;
    }

    /** Hands the engine a command of its own (6008: rejoin the running co-stream); without an engine it is only remembered. */
    public void executeCustomCommand(int command, Bundle params) {
        lastCustomCommand = command;
    }

    public void setNetStatusCallback(INetStatusCallback callback) {
        netStatusCallback = callback;
    }

    public void setLivePusherListener(LivePusherListener listener) {
        this.listener = listener;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewing = false;
    }

    public void onDestory() {
        videoPublished = false;
        audioPublished = false;
    }

    public void release() {
        videoView = null;
        rtcContainer = null;
        netStatusCallback = null;
    }
}
