/*
 * Maps an interceptor to its runtime class name, or to the literal text "null" for a null entry.
 */
package com.dalveren.app.network.util;

import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;

public final class InterceptorClassNameMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        Interceptor interceptor = (Interceptor) o;
        return interceptor != null ? interceptor.getClass().getName() : "null";
    }
}
