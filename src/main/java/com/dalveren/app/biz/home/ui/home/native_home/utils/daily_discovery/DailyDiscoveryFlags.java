/*
 * Exposes one flag that EnabledFlagInitializer computes on the first isEnabled call, with the
 * cached value returned afterwards.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class DailyDiscoveryFlags {

    @NotNull
    public static final DailyDiscoveryFlags INSTANCE = new DailyDiscoveryFlags();

    @NotNull
    public static final Lazy enabledLazy = kotlin.n.c(new EnabledFlagInitializer());

    public final boolean isEnabled() {
        return ((Boolean) enabledLazy.getValue()).booleanValue();
    }
}
