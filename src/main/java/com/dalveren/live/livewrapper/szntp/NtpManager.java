package com.dalveren.live.livewrapper.szntp;

import android.content.Context;
import android.os.SystemClock;

/**
 * The live pages' network time: the offset between the server's clock and this device's, so that
 * times sent in the live messages can be compared with now. start() begins a sync (again when
 * forced); onServerTime takes a time the server reported, measured against the device's monotonic
 * clock, and now() gives the current server time (the device's clock until a time came in).
 */
public final class NtpManager {
    private static final NtpManager INSTANCE = new NtpManager();

    private volatile boolean started;
    private volatile long serverTimeAtSync;
    private volatile long elapsedAtSync = -1L;
    private Context context;

    private NtpManager() {
    }

    public static NtpManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context, boolean force) {
        if (started && !force) {
            return;
        }
        this.context = context == null ? null : context.getApplicationContext();
        started = true;
        if (force) {
            elapsedAtSync = -1L;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void onServerTime(long serverTimeMillis) {
        serverTimeAtSync = serverTimeMillis;
        elapsedAtSync = SystemClock.elapsedRealtime();
    }

    public long now() {
        long synced = elapsedAtSync;
        if (synced < 0L) {
            return System.currentTimeMillis();
        }
        return serverTimeAtSync + (SystemClock.elapsedRealtime() - synced);
    }
}
