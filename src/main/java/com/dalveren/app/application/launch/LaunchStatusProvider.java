/*
 * Shared singleton that answers by looking up the LaunchMonitor service on every call, so it
 * reflects the monitor's current state and caches nothing here.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.biz.launch.api.LaunchRouter;
import com.dalveren.app.biz.launch.api.monitor.LaunchMonitor;
import com.dalveren.app.infra.utils.inject.InjectableStatus;

import org.jetbrains.annotations.NotNull;

/**
 * Reports whether launch has completed, as seen by the launch monitor.
 */
public final class LaunchStatusProvider implements InjectableStatus {

    @NotNull
    public static final LaunchStatusProvider INSTANCE = new LaunchStatusProvider();

    @Override
    public boolean isLaunchCompleted() {
        return LaunchRouter.getService(LaunchMonitor.class).isLaunchCompleted();
    }
}
