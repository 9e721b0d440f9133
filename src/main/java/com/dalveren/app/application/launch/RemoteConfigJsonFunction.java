/*
 * Re-serializes the remote config monitor's raw JSON through org.json and returns the result of
 * u.c applied to that text.
 */
package com.dalveren.app.application.launch;

import com.google.gson.u;
import com.dalveren.app.remoteconfig.monitor.RemoteConfigMonitor;

import java.util.HashMap;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class RemoteConfigJsonFunction implements Function0 {
    @Override
    public final Object invoke() {
        u gson = new u();
        HashMap<String, String> configValues = RemoteConfigMonitor.configValues;
        RemoteConfigMonitor monitor = RemoteConfigMonitor.Holder.INSTANCE;
        String keyValues;
        try {
            // Any exception while parsing falls back to the empty object "{}" instead of
            // propagating to the caller.
            keyValues = new JSONObject(monitor.rawJson).toString();
        } catch (Exception e) {
            keyValues = new JSONObject(MapsKt.emptyMap()).toString();
        }
        return u.c(keyValues);
    }
}
