package com.dalveren.live.livestreaming.anchor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingSessionInfoEntity;
import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.common.view.NetStatusProvider;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.liveimsdk.executor.TaskExecutor;
import com.google.gson.JsonObject;

import java.util.concurrent.ScheduledFuture;

import retrofit2.Call;

/**
 * The host's live session as the live screen runs it: it loads the session's preview from the live
 * server, keeps the session's state (17: preview, 18: live), its config and quality, and tells the
 * screen (its {@link AnchorEventHandler.Callback}) when the preview came and the state changed. While
 * live it polls the session's status and ends the screen's push when the server no longer has it
 * live; a pause longer than three minutes ends the session.
 */
public class AnchorManager {

    public static final int STATUS_PREVIEW = 17;
    public static final int STATUS_LIVE = 18;
    /** The end reason sent when a paused stream was not resumed in time. */
    public static final long END_REASON_PAUSE_TIMEOUT = 1L;
    private static final long STATUS_POLL_INTERVAL_MS = 10_000L;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DurationTimer timer = new DurationTimer();
    public final StatusPoller poller = new StatusPoller();
    public final ViewController viewController = new ViewController();
    public final BubbleController bubbleController = new BubbleController();
    public final PreviewDataSource dataSource = new PreviewDataSource();
    public final PreviewDataSource.Params requestParams = new PreviewDataSource.Params();

    public int streamStatus;
    /** The state the screen last heard of (0: none yet). */
    public int heardStatus;
    public int streamQuality;
    public int pendingBubbleType;
    public int seiSendCount;
    public int seiSendCountNew;
    public LiveStreamingPreviewEntity previewEntity;
    /** The session's preview once it went live. */
    public LiveStreamingPreviewEntity liveInfo;
    public LiveStreamingSessionInfoEntity anchorInfo;
    public LiveStreamingAnchorConfigEntity configEntity;
    public PauseTimeoutHandler pauseTimeoutHandler;

    public AnchorManager(Context context, NetStatusProvider netStatusProvider) {
        this.context = context;
    }

    /** Takes the screen and lets it build its views. */
    public void attach(AnchorEventHandler.Callback view) {
        viewController.view = view;
        view.initView();
    }

    /** Back on the screen after it was left: the session is loaded again. */
    public void resume(AnchorEventHandler.Callback view) {
        viewController.view = view;
        dataSource.fetchPreview(requestParams, this);
    }

    public void setPreviewEntity(LiveStreamingPreviewEntity previewEntity) {
        this.previewEntity = previewEntity;
        if (previewEntity != null && previewEntity.getSession() != null) {
            anchorInfo = previewEntity.getSession();
            requestParams.sessionId = anchorInfo.getSession_id();
        }
    }

    public long getSessionId() {
        if (previewEntity != null && previewEntity.getSession() != null) {
            return previewEntity.getSession().getSession_id();
        }
        return requestParams.sessionId != 0L ? requestParams.sessionId : StreamingSession.getInstance().sessionId;
    }

    /** How long (ms) the session has been live; 0 before it went live. */
    public long getLiveDuration() {
        return timer.getDuration();
    }

    /** Moves the session to a state and tells the screen when the state changed. */
    public void setStreamStatus(int status) {
        streamStatus = status;
        if (status == heardStatus) {
            return;
        }
        heardStatus = status;
        if (status == STATUS_LIVE) {
            liveInfo = previewEntity;
            if (anchorInfo != null && anchorInfo.getStart_time() == 0L) {
                // a session that goes live from its preview starts now
                anchorInfo.setStart_time(System.currentTimeMillis());
            }
            long start = anchorInfo != null ? anchorInfo.getStart_time() : 0L;
            timer.start(start > 0L ? Math.max(0L, System.currentTimeMillis() - start) : 0L);
        }
        AnchorEventHandler.Callback view = viewController.view;
        if (view != null) {
            view.onStreamStatusChanged();
        }
    }

    public void onPreviewLoaded(LiveStreamingPreviewEntity entity) {
        AnchorEventHandler.Callback view = viewController.view;
        if (view == null) {
            return;
        }
        view.applyPreviewEntity(entity);
        int status = streamStatus == STATUS_LIVE ? STATUS_LIVE : STATUS_PREVIEW;
        // a reload in the same state only refreshes the session's info
        if (status != heardStatus) {
            if (status == STATUS_LIVE) {
                view.startLivePushView();
            } else {
                view.startLivePreview();
            }
        }
        setStreamStatus(status);
    }

    public void onPreviewFailed(int code, String message) {
        LiveLog.error("anchor preview failed: " + code + " " + message);
    }

    /** The host pressed back while nothing else took it. */
    public void reportBackPress(boolean bottomPanelShowing) {
        JsonObject data = new JsonObject();
        data.addProperty("streaming_id", getSessionId());
        data.addProperty("is_panel_showing", bottomPanelShowing);
        StreamingTracker.track(context, "click", streamStatus == STATUS_LIVE ? "streamer_streaming_room" : "streamer_streaming_preview",
                "", "back", data);
    }

    /** Polls the live session's status on the executor while the session is live. */
    public void startMessagePolling(TaskExecutor executor) {
        poller.start(executor, this);
    }

    /** Counts the session's live time from when it went live. */
    public static final class DurationTimer {
        private long startElapsed = -1L;
        private long offset;

        void start(long alreadyLiveMillis) {
            offset = alreadyLiveMillis;
            startElapsed = SystemClock.elapsedRealtime();
        }

        public long getDuration() {
            return startElapsed < 0L ? 0L : offset + SystemClock.elapsedRealtime() - startElapsed;
        }

        public void cancel() {
            if (startElapsed >= 0L) {
                offset = getDuration();
            }
            startElapsed = -1L;
        }
    }

    /** Asks the server every ten seconds whether the session is still live. */
    public static final class StatusPoller {
        private ScheduledFuture<?> future;
        private final AnchorStatusTask task = new AnchorStatusTask();

        void start(TaskExecutor executor, final AnchorManager manager) {
            stop();
            if (executor == null) {
                return;
            }
            future = executor.scheduleAtFixedRate(() -> manager.handler.post(() -> poll(manager)), STATUS_POLL_INTERVAL_MS,
                    STATUS_POLL_INTERVAL_MS);
        }

        private void poll(final AnchorManager manager) {
            task.execute(new AnchorStatusTask.Params(manager.getSessionId(), ShopeeRegionUtils.getRegion()),
                    new NetworkTask.TaskCallback<AnchorStatusTask.Status>() {
                        @Override
                        public void onSuccess(AnchorStatusTask.Status data) {
                            if (data != null && data.status != AnchorStatusTask.STATUS_LIVE && manager.streamStatus == STATUS_LIVE) {
                                AnchorEventHandler.Callback view = manager.viewController.view;
                                if (view != null) {
                                    view.onLivestreamEnding();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            LiveLog.error("anchor status poll failed: " + code + " " + message);
                        }
                    });
        }

        public void stop() {
            if (future != null) {
                future.cancel(false);
                future = null;
            }
            task.cancel();
        }
    }

    /** Holds the screen the session reports to; release lets it go. */
    public static final class ViewController {
        public AnchorEventHandler.Callback view;

        public void release() {
            view = null;
        }
    }

    /** The bubble that shows the push's network numbers while live. */
    public static final class BubbleController {
        public View view;

        public void updateStatus(Bundle status) {
            if (view != null) {
                view.setContentDescription(String.valueOf(status));
            }
        }
    }

    /** Loads the session's preview from the live server. */
    public static final class PreviewDataSource {

        public static final class Params {
            public long sessionId;
        }

        private final NetworkTask<Long, LiveStreamingPreviewEntity> task = new NetworkTask<Long, LiveStreamingPreviewEntity>() {
            @Override
            protected Call<BaseResponse<LiveStreamingPreviewEntity>> createCall(Long sessionId) {
                return ApiServiceGenerator.create(AnchorApiService.class).getPreview(sessionId);
            }
        };

        public void fetchPreview(Params params, final AnchorManager callback) {
            long sessionId = params.sessionId != 0L ? params.sessionId : StreamingSession.getInstance().sessionId;
            task.execute(sessionId, new NetworkTask.TaskCallback<LiveStreamingPreviewEntity>() {
                @Override
                public void onSuccess(LiveStreamingPreviewEntity data) {
                    if (data == null) {
                        callback.onPreviewFailed(-1, "no preview");
                    } else {
                        callback.onPreviewLoaded(data);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    callback.onPreviewFailed(code, message);
                }
            });
        }
    }

    /** Ends the session when a pause (message 1) was not undone within its delay. */
    public static class PauseTimeoutHandler extends Handler {
        private final AnchorManager manager;

        public PauseTimeoutHandler(AnchorManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            LiveLog.log("anchor pause timed out: ending the session");
            AnchorEventHandler.Callback view = manager.viewController.view;
            if (view != null) {
                view.stopPushStream(END_REASON_PAUSE_TIMEOUT);
            }
        }
    }
}
