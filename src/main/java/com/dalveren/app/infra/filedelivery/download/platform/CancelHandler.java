/*
 * Shuts down a download client together with its network monitor. First it passes FALSE and TRUE
 * to the closed flow's b method. If that returns true, it hands the client's scope and a
 * CancellationException tagged SDK_CLOSED to n0.c. Then, under the monitor's lock, it takes the
 * connectivity manager out of the monitor and unregisters the monitor's network callback outside
 * the lock.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.net.ConnectivityManager;

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.k1;
import kotlinx.coroutines.flow.z1;

public final class CancelHandler implements Function0 {
    public final DefaultDownloadClient session;
    public final NetworkStateMonitor monitor;

    public CancelHandler(DefaultDownloadClient defaultDownloadClient, NetworkStateMonitor networkStateMonitor) {
        this.session = defaultDownloadClient;
        this.monitor = networkStateMonitor;
    }

    @Override
    public final Object invoke() {
        ConnectivityManager connectivityManager;
        DefaultDownloadClient defaultDownloadClient = this.session;
        NetworkStateMonitor networkStateMonitor = this.monitor;
        k1<Boolean> closed = defaultDownloadClient.closed;
        // The n0.c call depends on b returning true, so a repeated invoke does not repeat it once
        // the flag reads true.
        if (((z1) closed).b(Boolean.FALSE, Boolean.TRUE)) {
            kotlinx.coroutines.n0.c(defaultDownloadClient.scope, new CancellationException("SDK_CLOSED"));
        }
        synchronized (networkStateMonitor.lock) {
            networkStateMonitor.registered = true;
            connectivityManager = networkStateMonitor.connectivityManager;
            // Nulling the field inside the lock means a second invoke finds null and skips
            // unregistering. The callback is therefore unregistered at most once for each stored
            // manager.
            networkStateMonitor.connectivityManager = null;
        }
        if (connectivityManager != null) {
            try {
                // Any exception from unregistering is swallowed, so this step never stops invoke
                // from returning Unit.
                connectivityManager.unregisterNetworkCallback(networkStateMonitor.networkCallback);
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
