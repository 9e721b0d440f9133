/*
 * Drives a once-per-second launch timer kept in the shared LaunchTimingCounter from
 * TimingLazyHolder: start, stop and release manage its Timer, and getInterval reads its tickCount.
 */
package com.dalveren.app.application.launch.adapter;

import com.dalveren.app.application.launch.TimingLazyHolder;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.application.shopeetask.timing.LaunchTimingCounter;
import com.dalveren.app.application.shopeetask.timing.LaunchTimingTask;
import com.dalveren.app.biz.launch.api.timing.LaunchTimer;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Timer;

import org.jetbrains.annotations.NotNull;

public final class LaunchTimerAdapter implements LaunchTimer {

    @NotNull
    public static final LaunchTimerAdapter INSTANCE = new LaunchTimerAdapter();

    @Override
    public void start() {
        LaunchTimingCounter counter = (LaunchTimingCounter) TimingLazyHolder.timingLazy.getValue();
        // The timer starts only when no TaskScheduleService is registered and no timer exists yet,
        // so repeated start calls schedule just one task.
        if (ServiceRouter.INSTANCE.getService(TaskScheduleService.class) == null && counter.timer == null) {
            Timer timer = new Timer("alpha launch timer");
            counter.timer = timer;
            // The first run is immediate, then it repeats every 1000 ms.
            timer.schedule(new LaunchTimingTask(counter), 0L, 1000L);
        }
    }

    @Override
    public void stop() {
        // stop cancels the timer but keeps the reference, so start creates no new timer until
        // release clears it.
        Timer timer = ((LaunchTimingCounter) TimingLazyHolder.timingLazy.getValue()).timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void release() {
        LaunchTimingCounter counter = (LaunchTimingCounter) TimingLazyHolder.timingLazy.getValue();
        // release zeroes tickCount and nulls the timer, so a later start can schedule a fresh one.
        counter.tickCount = 0;
        Timer timer = counter.timer;
        if (timer != null) {
            timer.cancel();
        }
        Timer currentTimer = counter.timer;
        if (currentTimer != null) {
            currentTimer.purge();
        }
        counter.timer = null;
    }

    @Override
    public int getInterval() {
        return ((LaunchTimingCounter) TimingLazyHolder.timingLazy.getValue()).tickCount;
    }
}
