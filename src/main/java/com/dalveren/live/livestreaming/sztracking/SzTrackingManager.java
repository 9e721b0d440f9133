package com.dalveren.live.livestreaming.sztracking;

import android.content.Context;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;

/**
 * The live tech tracking's state for the host's stream: the live info the reports carry, whether
 * the stream is live, and the SEI timestamp cadence (how many net status callbacks pass between
 * two timestamps; -1 turns a cadence off).
 */
public final class SzTrackingManager {

    /** The tracking settings of the stream. */
    public static final class Config {
        public int seiTimestampSendIntervalBaseOnNetstatusCount;
        public int seiTimestampSendIntervalBaseOnNetstatusCountNew = -1;

        public int getSei_timestamp_send_interval_base_on_netstatus_count() {
            return seiTimestampSendIntervalBaseOnNetstatusCount;
        }

        public int getSei_timestamp_send_interval_base_on_netstatus_count_new() {
            return seiTimestampSendIntervalBaseOnNetstatusCountNew;
        }
    }

    private static SzTrackingManager instance;

    public Context context;
    public LiveInfoEntity liveInfo;
    public boolean liveStarted;
    public final Config config = new Config();

    private SzTrackingManager() {
    }

    public static synchronized SzTrackingManager getInstance() {
        if (instance == null) {
            instance = new SzTrackingManager();
        }
        return instance;
    }

    public static synchronized SzTrackingManager getInstance(Context context) {
        SzTrackingManager manager = getInstance();
        if (manager.context == null && context != null) {
            manager.context = context.getApplicationContext();
        }
        return manager;
    }

    public void updateLiveInfo(LiveInfoEntity info) {
        liveInfo = info;
    }

    public void setLiveStarted(boolean started) {
        liveStarted = started;
    }
}
