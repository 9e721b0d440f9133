/*
 * Returns one entry read from StabilityConfigStore through StabilityConfig.read; the lookup runs
 * anew each time invoke is called.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.remoteconfig.stability.StabilityConfig;
import com.dalveren.app.remoteconfig.stability.StabilityConfigStore;

import kotlin.jvm.functions.Function0;

public final class StabilityFlagProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StabilityConfig.read(StabilityConfigStore.get(), "", null, "4c3038c00f7308090765d1c4c4914d3859161e5a4ccedd12ab2e68dc799f6727", false);
    }
}
