/*
 * Reacts to Boolean connectivity reports. Only true does work: it passes the client's scope and a
 * new ParkMutexJob for that client to kotlinx.coroutines.g.c.
 */
package com.dalveren.app.infra.filedelivery.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConnectivityChangeHandler implements Function1 {
    public final DefaultDownloadClient session;

    public ConnectivityChangeHandler(DefaultDownloadClient defaultDownloadClient) {
        this.session = defaultDownloadClient;
    }

    @Override
    public final Object invoke(Object obj) {
        // False is ignored. A non-Boolean argument fails the cast, and null fails the unboxing.
        if (((Boolean) obj).booleanValue()) {
            DefaultDownloadClient defaultDownloadClient = this.session;
            kotlinx.coroutines.g.c(defaultDownloadClient.scope, null, null, new ParkMutexJob(defaultDownloadClient, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
