package com.dalveren.livetechsdk.trackreport;

import android.content.Context;

import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the host's live tech events (general anchor events, going live) of a live room. Each
 * report is written to the live log with the room it names and kept, newest last, until sent.
 */
public final class SZLiveTechTrackingReporter {
    private static SZLiveTechTrackingReporter instance;

    private final Context context;
    private final List<String> reports = new ArrayList<>();

    private SZLiveTechTrackingReporter(Context context) {
        this.context = context;
    }

    public static synchronized SZLiveTechTrackingReporter getInstance(Context context) {
        if (instance == null) {
            instance = new SZLiveTechTrackingReporter(context == null ? null : context.getApplicationContext());
        }
        return instance;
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
        synchronized (reports) {
            reports.add(line);
        }
        LiveLog.logTagged("SZLiveTechTrackingReporter", line);
    }

    /** The reports made so far, oldest first. */
    public List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
