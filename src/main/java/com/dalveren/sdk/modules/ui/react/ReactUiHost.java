package com.dalveren.sdk.modules.ui.react;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;

/** A screen that shows React views over itself and hands out their modules. */
public interface ReactUiHost {
    void setRnViewVisible(String arg, Promise promise);

    void showRnView(String moduleName, JsonObject props);

    ReactBaseModule getRnModule(String name);

    Object getRnPageContent();
}
