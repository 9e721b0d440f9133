/*
 * Records launch step durations into a TimingState: recordSplits turns a fixed series of ten early
 * timestamps into per-step durations, and recordStep adds later steps measured from the previous
 * mark. Writes happen only while LaunchLogEnhance is enabled, and a lastUptime of zero is what
 * marks the recorder as not started.
 */
package com.dalveren.app.application.launch.adapter;

import android.os.SystemClock;

import com.dalveren.app.application.launch.LaunchLogEnhance;
import com.dalveren.app.biz.launch.api.monitor.TimingRecorder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class LaunchTimingRecorder implements TimingRecorder {

    @NotNull
    public final LaunchLogEnhance.TimingState state;

    public LaunchTimingRecorder(@NotNull LaunchLogEnhance.TimingState state) {
        this.state = state;
    }

    @Override
    public void recordSplits(long start, @NotNull long[] splits) {
        LaunchLogEnhance.TimingState state = this.state;
        if (LaunchLogEnhance.INSTANCE.isEnabled()) {
            state.lastUptime = SystemClock.uptimeMillis();
            // splits must hold at least ten timestamps, one for each name here in order; fewer
            // throws ArrayIndexOutOfBoundsException.
            String[] steps = {"superAttachBase", "registerService1", "firstProcessCheck", "otherProcessCheck",
                    "firstToggleAccess", "taskScheduleService", "soManipulatorAttach", "captureFlameGraph",
                    "registerService2", "lubanPreInit"};
            Map<String, Long> timeMap = state.timeMap;
            // Example: start 100, splits[0] 130 and splits[1] 150 store superAttachBase 30 and
            // registerService1 20.
            timeMap.put("superAttachBase", splits[0] - start);
            // Each step lasts from the previous split to its own
            for (int index = 1; index <= 9; index++) {
                timeMap.put(steps[index], splits[index] - splits[index - 1]);
            }
            // dotClockStart spans from the last split to the uptime taken above, which also
            // becomes the mark for the next recordStep.
            timeMap.put("dotClockStart", state.lastUptime - splits[9]);
        }
    }

    @Override
    public void recordStep(@NotNull String step) {
        LaunchLogEnhance.TimingState state = this.state;
        if (LaunchLogEnhance.INSTANCE.isEnabled()) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // After clear, lastUptime is 0, so the first step then records the whole uptime value.
            long elapsed = uptimeMillis - state.lastUptime;
            state.lastUptime = uptimeMillis;
            state.timeMap.put(step, elapsed);
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.TimingRecorder
    public LinkedHashMap<String, Long> getTimings() {
        // Returns the live map, so later records and clear calls are seen by anyone who holds it.
        return this.state.timeMap;
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.TimingRecorder
    public void clear() {
        LaunchLogEnhance.TimingState state = this.state;
        if (LaunchLogEnhance.INSTANCE.isEnabled()) {
            state.lastUptime = 0L;
            state.timeMap.clear();
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.TimingRecorder
    public boolean isStarted() {
        return LaunchLogEnhance.INSTANCE.isEnabled() && this.state.lastUptime != 0L;
    }
}
