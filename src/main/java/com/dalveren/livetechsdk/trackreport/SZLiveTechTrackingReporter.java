package com.dalveren.livetechsdk.trackreport;

import android.content.Context;

import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;

/**
 * Reports the host's live tech events (general anchor events, going live) of a live room: each
 * report is written to the live log with the room it names.
 */
public final class SZLiveTechTrackingReporter {
    private static final SZLiveTechTrackingReporter INSTANCE = new SZLiveTechTrackingReporter();

    private SZLiveTechTrackingReporter() {
    }

    public static SZLiveTechTrackingReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void reportAnchorGeneraEvent(int event, LiveInfoEntity liveInfo) {
        report("anchor_general_event=" + event, liveInfo);
    }

    public void reportAnchorGoLiveEvent(String pushUrl, int result, LiveInfoEntity liveInfo) {
        report("anchor_go_live result=" + result + " url=" + pushUrl, liveInfo);
    }

    private void report(String event, LiveInfoEntity liveInfo) {
        if (liveInfo == null) {
            return;
        }
        String line = event + " session=" + liveInfo.mSessionId + " room=" + liveInfo.mRoomId
                + " start=" + SZLiveTechConstantManager.getInstance().getStart_time();
        LiveLog.logTagged("SZLiveTechTrackingReporter", line);
    }
}
