package com.dalveren.app.web.bridge;

import android.content.Context;

import com.dalveren.app.commonbiz.baseutils.react.modules.app.web.WebAuthnWebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.LinkedHashMap;
import java.util.Map;

/** The JS bridges of one of the app's web pages, by module name. */
public class WebBridge {
    public final Map<String, BridgeModule<?, ?>> modules = new LinkedHashMap<>();

    public WebBridge(Context context) {
        add(new WebAuthnWebBridgeModule(context));
    }

    private void add(BridgeModule<?, ?> module) {
        modules.put(module.getModuleName(), module);
    }
}
