/*
 * Provider for the UI float-window task. It builds one TaskProperty at construction and creates
 * FloatWindowTask instances that share it and the given window manager.
 */
package com.dalveren.luban.module.ui.business;

import com.dalveren.luban.module.task.Task;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.task.TaskProvider;
import com.dalveren.luban.module.ui.business.window.FloatWindowManager;

import org.jetbrains.annotations.NotNull;

public final class WindowTaskProvider implements TaskProvider {
    @NotNull
    public final FloatWindowManager window;
    @NotNull
    public final TaskProperty property;

    public WindowTaskProvider(boolean debug, @NotNull FloatWindowManager window) {
        this.window = window;
        // The name is "UI", which BaseTask.run maps to UNKNOWN; the second argument is
        // BusinessSampleRate.sampleRate and the config is a fresh SampleRateConfig.
        this.property = new TaskProperty("UI", BusinessSampleRate.sampleRate, new SampleRateConfig(), debug,
                false, false, false, null, false, false, null, 2016, null);
    }

    @Override
    @NotNull
    public Task createTask() {
        // Each call returns a new task, but all of them share this provider's property and window.
        return new FloatWindowTask(this.property, this.window);
    }

    @Override
    @NotNull
    public TaskProperty getProperty() {
        return this.property;
    }

    @Override
    public void prepare() {

    }
}
