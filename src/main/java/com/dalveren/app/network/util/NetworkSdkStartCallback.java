/*
 * Casts the argument to NetworkResponse, passes it to NetworkSdkBridge.onResponse and returns
 * Unit, the same as the init callback.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.network.NetworkSdkBridge;
import com.dalveren.network.NetworkResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NetworkSdkStartCallback implements Function1 {

    @Override
    public final Object invoke(Object p1) {
        NetworkSdkBridge.onResponse((NetworkResponse) p1);
        return Unit.INSTANCE;
    }
}
