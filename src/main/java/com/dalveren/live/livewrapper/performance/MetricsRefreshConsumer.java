/*
 * Posts message 1 to the manager's handler after delayMillis; that handler then calls
 * scheduleCollection again, which repeats collection.
 */
package com.dalveren.live.livewrapper.performance;

import android.os.Handler;

import io.reactivex.functions.Consumer;

public final class MetricsRefreshConsumer implements Consumer {

    public final PerformanceDataManager manager;

    public final long delayMillis;

    public MetricsRefreshConsumer(PerformanceDataManager manager, long delayMillis) {
        this.manager = manager;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void accept(Object t) {
        Integer integer = (Integer) t;
        Handler handler = manager.handler;
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }
}
