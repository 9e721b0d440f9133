/*
 * When a plugin signals completion, it serializes the held OfflinePushData to JSON with
 * WebRegister's Gson and parses that back into a JsonObject. It then sends the object through
 * ShopeeSdk as a luckyVideoPn event; the round trip yields the JsonObject form that JsonDataEvent
 * takes.
 */
package com.dalveren.app.pushnotification;

import com.dalveren.app.plugin.PluginHost;
import com.dalveren.app.web.WebRegister;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.JsonDataEvent;

public final class OfflinePushCallback implements PluginHost.PluginDoneListener {
    private final OfflinePushData offlinePushData;

    public OfflinePushCallback(OfflinePushData offlinePushData) {
        this.offlinePushData = offlinePushData;
    }

    @Override
    public final void onDone() {
        String json = WebRegister.gson.toJson(this.offlinePushData);
        com.google.gson.JsonObject jsonObject = WebRegister.gson.fromJson(json, com.google.gson.JsonObject.class);
        ShopeeSdk.getInstance().sendEvent("luckyVideoPn", new JsonDataEvent(jsonObject));
    }
}
