/*
 * Adds an "init()" trace point to LaunchTracer during pipeline initialization, only when
 * LaunchConfig.traceEnabled is set and the tracer has not been stopped.
 */
package com.dalveren.app.performance;

import com.dalveren.app.application.launch.LaunchConfig;
import com.dalveren.app.application.launch.framework.LaunchTracer;
import com.dalveren.app.application.launch.framework.LaunchTracerSettings;
import com.dalveren.app.infra.performance.api.pipeline.PipelineInitializer;

import org.jetbrains.annotations.NotNull;

public final class LaunchPerformanceInitializer implements PipelineInitializer {
    @NotNull
    public static final LaunchPerformanceInitializer instance = new LaunchPerformanceInitializer();

    @Override
    public void init() {
        LaunchTracer tracer = LaunchTracer.instance;
        LaunchTracerSettings settings = LaunchTracerSettings.instance;
        // Both flags are read on every call, so a call made after LaunchTracer.stopped is set adds
        // nothing.
        if (LaunchConfig.traceEnabled && !LaunchTracer.stopped) {
            tracer.trace("init()");
        }
    }
}
