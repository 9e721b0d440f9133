/* Stand-in for the maker's live push wrapper, which no registry serves (README.md, "Stand-ins"): the pusher of the host's live video. With the app's own video view it pushes through the app's camera publisher (SSZCameraPublisher): it makes the publisher and starts its camera preview on the view, starts it on the push URL, pauses and resumes it with the publishing and stops it; the publisher's events reach the listener and its status reports the network status callback, on the main thread. The RTC engine of a co-stream runs nowhere: it is only kept, as are whether audio and video are published. */
package com.dalveren.szpushwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;

public class LivePushManager implements ILivePusherManangerReport {

    /** What the pusher tells of its push: an event code with its parameters. */
    public interface LivePusherListener {
        void onPushEvent(int event, Bundle params);
    }

    /** The push has begun: the publisher reports the status of a connected push. */
    public static final int EVENT_PUSH_BEGIN = 1002;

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
    private final Handler main = new Handler(Looper.getMainLooper());
    private SSZCameraPublisher publisher;
    /** Where the push goes while it runs, also for an engine chosen after it started. */
    private String pushUrl;
    private boolean pushBegun;

    private final SSZLivePushListener publisherListener = new SSZLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle param) {
            main.post(() -> tell(event, param));
        }

        /**
         * A status report comes every two seconds while the push is connected: the first one tells
         * that the push has begun. The wrapper has no measure of the network of its own: it hands
         * the publisher a medium quality, which the publisher refines by its RTMP channel's check
         * (the frames waiting to go out) and reports as a quality change.
         */
        @Override
        public void onNetStatus(Bundle status) {
            main.post(() -> {
                if (!pushBegun && publisher != null && publisher.isPushing()) {
                    pushBegun = true;
                    tell(EVENT_PUSH_BEGIN, status);
                }
                if (netStatusCallback != null) {
                    netStatusCallback.onNetStatus(status);
                }
                if (publisher != null) {
                    publisher.setNetworkQuality(2);
                }
            });
        }
    };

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
        stopPublisher();
        videoView = view;
        rtcContainer = null;
        publisher = new SSZCameraPublisher(view.getContext());
        publisher.setConfig(new SSZLivePushConfig());
        // the wrapper's push settings: the publisher's defaults
        publisher.setPusherNetworkConfig("{}");
        publisher.setPushListener(publisherListener);
        publisher.startCameraPreview(view);
        previewing = true;
        if (pushUrl != null) {
            publisher.startPusher(pushUrl);
        }
    }

    /** Pushes through the RTC engine of a co-stream, into the given container. */
    public void useMMCRtcSdk(View container, Activity activity, String appId, int protocolVer, int mode) {
        stopPublisher();
        rtcContainer = container;
        rtcAppId = appId;
        rtcMode = mode;
        videoView = null;
    }

    /** Starts pushing the camera view's video to the URL (rtmp://host:port/app/stream). */
    public void startPusher(String url) {
        videoPublished = true;
        audioPublished = true;
        pushUrl = url;
        pushBegun = false;
        if (publisher != null) {
            publisher.startPusher(url);
        }
    }

    public void stopPusher() {
        videoPublished = false;
        audioPublished = false;
        pushUrl = null;
        if (publisher != null) {
            publisher.stopPusher();
        }
    }

    /** Publishing nothing pauses a running push; publishing again resumes it. */
    public void publishVideoOrAudio(boolean video, boolean audio) {
        boolean wasPublished = videoPublished || audioPublished;
        videoPublished = video;
        audioPublished = audio;
        if (publisher != null && publisher.isPushing() && wasPublished != (video || audio)) {
            if (video || audio) {
                publisher.resumePusher();
            } else {
                publisher.pausePusher();
            }
        }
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
        if (publisher != null && previewing) {
            publisher.stopCameraPreview(clearLastFrame);
        }
        previewing = false;
    }

    public void onDestory() {
        videoPublished = false;
        audioPublished = false;
        pushUrl = null;
        stopPublisher();
    }

    private void stopPublisher() {
        if (publisher != null) {
            publisher.stopPusher();
            publisher.setPushListener(null);
            publisher.onDestory();
            publisher = null;
        }
    }

    private void tell(int event, Bundle params) {
        if (listener != null) {
            listener.onPushEvent(event, params);
        }
    }

    public void release() {
        videoView = null;
        rtcContainer = null;
        netStatusCallback = null;
    }
}
