/*
 * A Kotlin factory that builds a new EmptyNetworkService on every invoke call.
 */
package com.dalveren.app.network.util;

import kotlin.jvm.functions.Function0;

public final class ServiceRouterFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new EmptyNetworkService();
    }
}
