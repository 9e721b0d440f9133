package com.dalveren.app.network.util;

import com.dalveren.app.infra.BuildConfig2;

import kotlin.jvm.functions.Function0;

/**
 * Whether interceptor lists are dumped with network failures: only in builds that are not for the
 * public.
 */
public final class InterceptorDumpFlagProvider implements Function0<Boolean> {
    @Override
    public Boolean invoke() {
        return !BuildConfig2.FOR_PUBLIC;
    }
}
