/*
 * Holds two process-wide Kotlin lazy values; each initializer runs once, on the first getValue
 * call, not when the class loads.
 */
package com.dalveren.app.network.util;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NetworkLazyHolder {

    @NotNull
    public static final Lazy clientLazy = LazyKt.lazy(new StabilityStringProvider());
    @NotNull
    public static final Lazy serviceLazy = LazyKt.lazy(new ServiceRouterFactory());
}
