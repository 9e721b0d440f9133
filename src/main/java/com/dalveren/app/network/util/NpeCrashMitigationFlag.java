/*
 * A Kotlin supplier that reads a named stability flag on every invoke. It returns false when the
 * flag is unset, boxed as Object.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class NpeCrashMitigationFlag implements Function0 {
    @Override// kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StabilityConfigHolder.getInstance().getBoolean("network_npe_crash_mitigation_enabled", "shopee_network-android", null, false);
    }
}
