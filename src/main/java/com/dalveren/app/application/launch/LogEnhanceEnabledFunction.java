/*
 * Supplies the launch log enhance switch: the APM config flag with default false, or true
 * regardless of it when auto-test mode is enabled.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.apm.ApmConfig;
import com.dalveren.app.biz.launch.impl.apm.autotest.AutoTestHelper;

import kotlin.jvm.functions.Function0;

public final class LogEnhanceEnabledFunction implements Function0 {
    @Override
    public final Object invoke() {
        return ApmConfig.getInstance().getBoolean(Boolean.valueOf(false), "launch_log_enhance_enable")
                || AutoTestHelper.INSTANCE.isEnabled();
    }
}
