/*
 * Supplies the dump-detail delay from APM config as a boxed long, defaulting to 30000 when unset.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.apm.ApmConfig;

import kotlin.jvm.functions.Function0;

public final class DumpDetailDelayFunction implements Function0 {
    @Override
    public final Object invoke() {
        return ApmConfig.getInstance().getLong(30000L, "launch_log_enhance_dumpDetailDelay");
    }
}
