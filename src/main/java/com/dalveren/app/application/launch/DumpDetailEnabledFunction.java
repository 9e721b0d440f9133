/*
 * Supplies the dump-detail switch from APM config, reading it fresh on each call with false as
 * default.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.apm.ApmConfig;

import kotlin.jvm.functions.Function0;

public final class DumpDetailEnabledFunction implements Function0 {
    @Override
    public final Object invoke() {
        return ApmConfig.getInstance().getBoolean(Boolean.valueOf(false), "launch_log_enhance_enableDumpDetail");
    }
}
