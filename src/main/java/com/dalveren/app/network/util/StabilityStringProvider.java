/*
 * Returns one entry read from StabilityConfigStore through StabilityConfig.read; no caching, so
 * every invoke performs a fresh lookup.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.remoteconfig.stability.StabilityConfig;
import com.dalveren.app.remoteconfig.stability.StabilityConfigStore;

import kotlin.jvm.functions.Function0;

public final class StabilityStringProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StabilityConfig.read(StabilityConfigStore.get(), "", null, "9e443adac3156b85b0dbc2fb920509451968aea4587ff1597fc48050f47448af", false);
    }
}
