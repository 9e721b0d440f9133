package com.dalveren.live.livewrapper.szntp;

import android.content.Context;

/**
 * The live pages' network time. No time server answers here, so now() is this device's clock.
 */
public final class NtpManager {
    private static final NtpManager INSTANCE = new NtpManager();

    private NtpManager() {
    }

    public static NtpManager getInstance() {
        return INSTANCE;
    }

    /** Begins a sync with the time server: there is none to reach here, so the device's clock stands. */
    public void start(Context context, boolean force) {
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
