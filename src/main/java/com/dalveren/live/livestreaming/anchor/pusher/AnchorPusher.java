package com.dalveren.live.livestreaming.anchor.pusher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinController;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingSessionInfoEntity;
import com.dalveren.live.livestreaming.anchor.pusher.process.PushProcessCallback;
import com.dalveren.live.livestreaming.anchor.pusher.process.PushProcessController;
import com.dalveren.live.livestreaming.anchor.pusher.urlmanager.PushUrlManager;
import com.dalveren.live.livestreaming.anchor.videoquality.speedtest.SpeedTestManager;
import com.dalveren.live.livestreaming.anchor.view.AnchorView;
import com.dalveren.live.livestreaming.common.view.NetStatusProvider;
import com.dalveren.live.livestreaming.common.view.PushCountDownView;
import com.dalveren.live.livestreaming.feature.lptab.entity.PushAddListEntity;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.szpushwrapper.LivePushManager;
import com.dalveren.szpushwrapper.Watermark;

import java.util.List;

/**
 * The host's push: it drives the push wrapper (camera preview, publishing, pause and resume), knows
 * the push address of the session, watches each start of the push (which may take
 * backupStartTimeout ms before it counts as failed, then retried after backupRetryTimeout ms on
 * the next address) and tells the live screen (its {@link PushListener}) the push's loading
 * state, network quality and events.
 */
public class AnchorPusher implements PushProcessCallback, LivePushManager.LivePusherListener {

    /** The live screen as the push sees it. */
    public interface PushListener {
        void setLoadingState(boolean isLoading);

        void setStreamQuality(int streamQuality);

        void reportAnchorGenEvent(int event);

        void stopPushStream(long reason);
    }

    /** Push events the wrapper reports: the publisher's network quality comes as 11001, under NETWORK_QUALITY_CHANGE (a NetworkQuality value). */
    public static final int EVENT_CONNECTED = 1002;
    public static final int EVENT_NET_QUALITY = 11001;
    public static final int EVENT_DISCONNECTED = -1307;
    /** General events the pusher reports to the screen. */
    public static final int GEN_EVENT_PUSH_START = 1;
    public static final int GEN_EVENT_PUSH_STOP = 2;
    public static final int GEN_EVENT_PUSH_TIMEOUT = 3;
    public static final int GEN_EVENT_STATISTICS = 4;
    public static final long END_REASON_PUSH_FAILED = 2L;
    private static final long STATISTICS_INTERVAL_MS = 5_000L;
    private static final long DEFAULT_START_TIMEOUT_MS = 15_000L;

    public final Context context;
    public final NetStatusProvider netStatusProvider;
    public final AnchorView anchorView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle pushParams = new Bundle();
    public final PushProcessController processController = new PushProcessController();
    public LivePushManager pushManager = new LivePushManager();
    public PushListener listener;
    public AnchorCoinController coinController;
    public PushUrlManager urlManager;
    public SpeedTestManager speedTestManager;
    public PushCountDownView countDownView;
    public View loadingView;
    public LiveStreamingAnchorConfigEntity pendingConfig;
    public Watermark watermark;
    public String pushUrl = "";
    public boolean isAnchorSide;
    public boolean networkStatusEnabled;
    public boolean isPushing;
    /** Whether the wrapper pushes; the live screen sets isPushing when it shows the live view, before the push starts. */
    private boolean pushStarted;
    public boolean isPaused;
    public boolean isPreviewing;
    public boolean stickerOn;
    public int sourceType = 1;
    public int backupSdk;
    public long backupStartTimeout;
    public long backupRetryTimeout;
    public int previewWidth = 720;
    public int previewHeight = 1280;
    /** 18 while the stream is being pushed live, 0 otherwise. */
    public int streamStatus;

    private final Runnable retryPushRunnable = this::startPush;

    private final Runnable statisticsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPushing) {
                return;
            }
            if (listener != null) {
                listener.reportAnchorGenEvent(GEN_EVENT_STATISTICS);
            }
            handler.postDelayed(this, STATISTICS_INTERVAL_MS);
        }
    };

    public AnchorPusher(Context context, FragmentManager fragmentManager, NetStatusProvider netStatusProvider, AnchorView anchorView) {
        this.context = context;
        this.netStatusProvider = netStatusProvider;
        this.anchorView = anchorView;
        pushManager.setLivePusherListener(this);
    }

    public void setLiveInfo(LiveInfoEntity liveInfo) {
        if (liveInfo != null && pushManager != null) {
            pushManager.mSZLiveTechLiveInfoEntity = liveInfo;
        }
    }

    /** Takes the session's push config; its preset picks the preview size (quality 1 and up: 1080p). */
    public void configure(LiveStreamingAnchorConfigEntity config) {
        pendingConfig = config;
        if (config != null && config.getPreset() != null && config.getPreset().getQuality() >= 1) {
            previewWidth = 1080;
            previewHeight = 1920;
        }
    }

    /** Takes the session the host pushes: its push address and the room the reports name. */
    public void bindInfo(LiveStreamingSessionInfoEntity info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getPush_url())) {
            pushUrl = info.getPush_url();
        }
        if (urlManager == null || urlManager.sessionId != info.getSession_id()) {
            urlManager = new PushUrlManager(info.getSession_id());
        }
        if (pushManager != null) {
            pushManager.createLiveInfoEntity(info.getSession_id(), info.getRoom_id());
        }
    }

    public void startCameraPreview() {
        isPreviewing = true;
    }

    public void stopPreview() {
        isPreviewing = false;
        if (pushManager != null) {
            pushManager.stopCameraPreview(false);
        }
    }

    public boolean isPushing() {
        return isPushing;
    }

    /** Starts pushing to the session's address; without one, the address list is fetched first. */
    public void startPush() {
        if (pushStarted) {
            return;
        }
        if (TextUtils.isEmpty(pushUrl) && urlManager != null) {
            setLoading(true);
            urlManager.fetch(new NetworkTask.TaskCallback<List<PushAddListEntity>>() {
                @Override
                public void onSuccess(List<PushAddListEntity> data) {
                    PushAddListEntity address = urlManager.currentAddress();
                    if (address != null && !TextUtils.isEmpty(address.getPush_url())) {
                        pushUrl = address.getPush_url();
                        startPush();
                    } else {
                        onPushProcessTimeout();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LiveLog.error("push urls failed: " + code + " " + message);
                    onPushProcessTimeout();
                }
            });
            return;
        }
        isPushing = true;
        pushStarted = true;
        isPaused = false;
        streamStatus = 18;
        setLoading(true);
        processController.start(this, backupStartTimeout > 0L ? backupStartTimeout : DEFAULT_START_TIMEOUT_MS);
        if (pushManager != null) {
            pushManager.startPusher(pushUrl);
        }
        if (listener != null) {
            listener.reportAnchorGenEvent(GEN_EVENT_PUSH_START);
        }
    }

    public void stopPush() {
        handler.removeCallbacks(statisticsRunnable);
        handler.removeCallbacks(retryPushRunnable);
        processController.finish();
        if (speedTestManager != null) {
            speedTestManager.stop();
        }
        boolean wasPushing = isPushing;
        isPushing = false;
        pushStarted = false;
        streamStatus = 0;
        setLoading(false);
        if (pushManager != null) {
            pushManager.stopPusher();
        }
        if (wasPushing && listener != null) {
            listener.reportAnchorGenEvent(GEN_EVENT_PUSH_STOP);
        }
    }

    public void pausePush() {
        isPaused = true;
        if (pushManager != null) {
            pushManager.publishVideoOrAudio(false, false);
        }
    }

    public void resumePush() {
        isPaused = false;
        if (isPushing && pushManager != null) {
            pushManager.publishVideoOrAudio(true, true);
        }
    }

    /** Reports the push's statistics every five seconds while it pushes. */
    public void startStatistics() {
        handler.removeCallbacks(statisticsRunnable);
        handler.postDelayed(statisticsRunnable, STATISTICS_INTERVAL_MS);
    }

    public void setWatermark(Watermark watermark, boolean show) {
        this.watermark = show ? watermark : null;
    }

    public boolean isFrontCamera() {
        return anchorView == null || anchorView.isFrontCamera();
    }

    public boolean isStickerOn() {
        return stickerOn;
    }

    public void release() {
        stopPush();
        handler.removeCallbacksAndMessages(null);
        if (pushManager != null) {
            pushManager.onDestory();
            pushManager.release();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle params) {
        if (event == EVENT_CONNECTED) {
            processController.succeed();
        } else if (event == EVENT_NET_QUALITY && params != null) {
            int quality = params.getInt("NETWORK_QUALITY_CHANGE", NetworkQuality.Disconnected.getValue());
            if (networkStatusEnabled) {
                netStatusProvider.updateQuality(quality);
            }
            if (listener != null) {
                listener.setStreamQuality(quality);
            }
        } else if (event == EVENT_DISCONNECTED && isPushing) {
            setLoading(true);
        }
    }

    @Override
    public void onPushProcessSucceeded() {
        setLoading(false);
    }

    /** The push did not come up: the next address is tried after backupRetryTimeout, else the live ends. */
    @Override
    public void onPushProcessTimeout() {
        if (listener != null) {
            listener.reportAnchorGenEvent(GEN_EVENT_PUSH_TIMEOUT);
        }
        PushAddListEntity next = urlManager != null ? urlManager.reportFailure(GEN_EVENT_PUSH_TIMEOUT) : null;
        isPushing = false;
        pushStarted = false;
        if (next != null && !TextUtils.isEmpty(next.getPush_url())) {
            pushUrl = next.getPush_url();
            handler.postDelayed(retryPushRunnable, Math.max(0L, backupRetryTimeout));
        } else {
            setLoading(false);
            if (listener != null) {
                listener.stopPushStream(END_REASON_PUSH_FAILED);
            }
        }
    }

    private void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.setLoadingState(loading);
        }
    }
}
