/*
 * Forwards each NetworkResponse to NetworkSdkBridge.onResponse and returns Unit, so Kotlin code
 * can use it as a response callback.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.network.NetworkSdkBridge;
import com.dalveren.network.NetworkResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NetworkSdkInitCallback implements Function1 {

    @Override
    public final Object invoke(Object p1) {
        NetworkResponse networkResponse = (NetworkResponse) p1;
        NetworkSdkBridge.onResponse(networkResponse);
        return Unit.INSTANCE;
    }
}
