package com.dalveren.live.livestreaming.anchor;

import android.content.Context;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.network.task.EndStreamTask;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;
import com.dalveren.live.livestreaming.log.LiveLog;

/**
 * Carries the host's live session events to the live screen: the session's preview and state from
 * its {@link AnchorManager}, and the end of the stream, which it asks of the live server
 * (streamService) once.
 */
public class AnchorEventHandler {

    /** The live screen as the host's session sees it. */
    public interface Callback {
        void initView();

        void applyPreviewEntity(LiveStreamingPreviewEntity previewEntity);

        void startLivePreview();

        void startLivePushView();

        void onStreamStatusChanged();

        void onLivestreamEnding();

        void stopPushStream(long reason);

        void onDrawSessionMessage(DrawSessionMsg message);

        void toggleCoStream(boolean isAnchor);

        void updateCoStreamCover(boolean showOriginalCover);
    }

    public final Callback callback;
    public final EndStreamTask streamService = new EndStreamTask();
    public AnchorManager anchorComponent;
    public AnchorPusher pusher;
    public boolean isEnding;

    public AnchorEventHandler(Context context, Callback callback) {
        this.callback = callback;
    }

    /** The live server ended the session: the push and preview stop and the screen closes the live. */
    public void onStreamEnded() {
        isEnding = false;
        if (pusher != null) {
            pusher.stopPush();
            pusher.stopPreview();
        }
        callback.onLivestreamEnding();
    }

    public void onStreamEndFailed(int code, String message) {
        isEnding = false;
        LiveLog.error("end stream failed: " + code + " " + message);
    }
}
