/*
 * Runnable that records the launch timer's start time when it runs and may then post a
 * native-home-rendered event on the UI bus.
 */
package com.dalveren.app.application.shopeetask;

import android.os.SystemClock;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.dalveren.alpha.alphastart.AlphaStart;

public final class StartTimeRecorder implements Runnable {
    public final LaunchTimer launchTimer;
    public final boolean useUptimeClock;

    public StartTimeRecorder(LaunchTimer launchTimer, boolean useUptimeClock) {
        this.launchTimer = launchTimer;
        this.useUptimeClock = useUptimeClock;
    }

    @Override
    public final void run() {
        // With the uptime clock, AlphaStart's flag picks uptimeMillis, which excludes deep sleep,
        // or elapsedRealtime, which includes it; otherwise wall-clock time is used. Values taken
        // from different clocks cannot be compared.
        launchTimer.startTime = useUptimeClock
                ? (AlphaStart.useUptimeMillis ? SystemClock.uptimeMillis() : SystemClock.elapsedRealtime())
                : System.currentTimeMillis();
        // The event is posted only when "dre_preload_ahead" is off and "dre_preload_tti" is on,
        // carrying Boolean.TRUE.
        if (!com.dalveren.app.react.AppConfigSwitch.isOn("dre_preload_ahead")) {
            boolean isBE = com.dalveren.app.react.AppConfigSwitch.isOn("dre_preload_tti");
            if (isBE) {
                EventBus.post(
                        "NATIVE_HOME_RENDERED",
                        new MessageEventData(Boolean.TRUE),
                        EventBus.BusType.UI_BUS);
            }
        }
    }
}
