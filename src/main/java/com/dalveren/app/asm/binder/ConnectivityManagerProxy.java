package com.dalveren.app.asm.binder;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Answers repeated connectivity lookups from a short-lived cache instead of a binder call each
 * time.
 */
public final class ConnectivityManagerProxy {
    private static final long MAX_AGE_MS = 1000;
    private static final ConnectivityManagerProxy INSTANCE = new ConnectivityManagerProxy();

    private NetworkInfo activeNetworkInfo;
    private long activeNetworkInfoTime;

    public static ConnectivityManagerProxy getInstance() {
        return INSTANCE;
    }

    public synchronized NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
        long now = SystemClock.elapsedRealtime();
        if (activeNetworkInfo == null || now - activeNetworkInfoTime > MAX_AGE_MS) {
            activeNetworkInfo = manager.getActiveNetworkInfo();
            activeNetworkInfoTime = now;
        }
        return activeNetworkInfo;
    }

    public Network getActiveNetwork(ConnectivityManager manager) {
        return manager.getActiveNetwork();
    }

    public NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
        return manager.getNetworkCapabilities(network);
    }
}
