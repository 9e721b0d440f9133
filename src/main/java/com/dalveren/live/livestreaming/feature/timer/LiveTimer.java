package com.dalveren.live.livestreaming.feature.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live screen's one ticking clock: each registered countdown hears the time left every second
 * on the main thread, last with 0, and is then dropped.
 */
public final class LiveTimer {

    /** Hears a countdown's time left, in milliseconds. */
    public interface Listener {
        void onTick(long remainingMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Listener, Long> endTimes = new LinkedHashMap<>();
    private final Runnable tick = this::tick;

    /** Counts the listener down from the given time left; registering it again restarts it. */
    public void register(long remainingMillis, Listener listener) {
        boolean idle = endTimes.isEmpty();
        endTimes.put(listener, SystemClock.uptimeMillis() + remainingMillis);
        listener.onTick(remainingMillis);
        if (idle) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000L);
        }
    }

    public void unregister(Listener listener) {
        endTimes.remove(listener);
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        for (Map.Entry<Listener, Long> entry : new LinkedHashMap<>(endTimes).entrySet()) {
            long remaining = Math.max(0L, entry.getValue() - now);
            if (remaining == 0L) {
                endTimes.remove(entry.getKey());
            }
            entry.getKey().onTick(remaining);
        }
        if (!endTimes.isEmpty()) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000L);
        }
    }
}
