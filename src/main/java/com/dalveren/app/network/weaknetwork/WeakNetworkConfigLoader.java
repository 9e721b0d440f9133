/*
 * Builds the weak-network settings by reading the "weakNetwork" value of the
 * "shopee_network-android" stability remote config and parsing it with the shared Gson through
 * WeakNetworkConfigTypeToken. WeakNetworkHelper wraps this in a Kotlin lazy, so it runs on the
 * first getConfig() call and that result is reused afterwards.
 */
package com.dalveren.app.network.weaknetwork;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.network.util.WeakNetworkConfig;
import com.dalveren.app.network.util.WeakNetworkConfigHolder;
import com.dalveren.app.network.util.WeakNetworkConfigTypeToken;
import com.dalveren.app.remoteconfig.stability.RemoteConfigProvider;
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;
import kotlin.s;
import kotlin.t;

public final class WeakNetworkConfigLoader implements Function0 {
    @Override
    public final Object invoke() {
        WeakNetworkConfigHolder holder = WeakNetworkConfigHolder.instance;
        Object result;
        try {
            s.a companion = s.b;
            String json = RemoteConfigProvider.getString(StabilityConfigHolder.getInstance(),
                    "weakNetwork", "shopee_network-android", null, 4, null);
            result = (WeakNetworkConfig) GsonProvider.getGson().fromJson(json, new WeakNetworkConfigTypeToken().getType());
            // When parsing yields null, a default config built with the same arguments as the
            // fallback below is used instead.
            if (result == null) {
                result = new WeakNetworkConfig(false, null, null, 7, null);
            }
        } catch (Throwable th) {
            s.a companion = s.b;
            result = t.a(th);
        }
        // Falls back to the default config when loading or parsing failed
        WeakNetworkConfig fallback = new WeakNetworkConfig(false, null, null, 7, null);
        return (WeakNetworkConfig) (result instanceof s.b ? fallback : result);
    }
}
