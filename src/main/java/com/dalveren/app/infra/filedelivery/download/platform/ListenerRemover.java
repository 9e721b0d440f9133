/*
 * Removes the stored Function1 from the monitor's listeners collection when invoked and returns
 * Unit. After that removal the listener is no longer among the monitor's listeners.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListenerRemover implements Function0 {
    public final NetworkStateMonitor monitor;
    public final Function1 listener;

    public ListenerRemover(NetworkStateMonitor networkStateMonitor, Function1 function1) {
        this.monitor = networkStateMonitor;
        this.listener = function1;
    }

    @Override
    public final Object invoke() {
        this.monitor.listeners.remove(this.listener);
        return Unit.INSTANCE;
    }
}
