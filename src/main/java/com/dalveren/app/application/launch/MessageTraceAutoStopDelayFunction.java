/*
 * Supplies the message-trace auto-stop delay from APM config as a boxed long, defaulting to 15000.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.apm.ApmConfig;

import kotlin.jvm.functions.Function0;

public final class MessageTraceAutoStopDelayFunction implements Function0 {
    @Override
    public final Object invoke() {
        return ApmConfig.getInstance().getLong(15000L, "launch_log_enhance_messageTraceAutoStopDelay");
    }
}
