/*
 * Exposes TaskMonitorRegistry as a singleton that forwards every add and remove of a
 * LaunchMonitorInfo to LaunchTaskStatusCallback.holder, so all registrations made through INSTANCE
 * end up in that single shared holder.
 */
package com.dalveren.app.application.launch.adapter;

import com.dalveren.app.application.shopeetask.LaunchTaskStatusCallback;
import com.dalveren.app.biz.launch.api.monitor.LaunchMonitorInfo;
import com.dalveren.app.biz.launch.api.monitor.TaskMonitorRegistry;

import org.jetbrains.annotations.NotNull;

public final class TaskMonitorAdapter implements TaskMonitorRegistry {

    @NotNull
    public static final TaskMonitorAdapter INSTANCE = new TaskMonitorAdapter();

    @Override
    public void addMonitor(LaunchMonitorInfo monitor) {
        LaunchTaskStatusCallback.holder.addMonitor(monitor);
    }

    @Override
    public void removeMonitor(LaunchMonitorInfo monitor) {
        LaunchTaskStatusCallback.holder.removeMonitor(monitor);
    }
}
