package com.dalveren.app.web.bridge;

import android.content.Context;

import com.dalveren.addon.statusbar.bridge.web.ConfigureStatusBarBridge;
import com.dalveren.addon.systemaudioservice.SystemAudioProvider;
import com.dalveren.addon.systemaudioservice.bridge.web.AudioModeBridge;
import com.dalveren.addon.systemaudioservice.bridge.web.AudioModeHistoryBridge;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.web.WebAuthnWebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.LinkedHashMap;
import java.util.Map;

/** The JS bridges of one of the app's web pages, by module name. */
public class WebBridge {
    public final Map<String, BridgeModule<?, ?>> modules = new LinkedHashMap<>();

    public WebBridge(Context context) {
        add(new WebAuthnWebBridgeModule(context));
        AppUserComponent component = ShopeeApplication.get().appComponent;
        add(new ConfigureStatusBarBridge(context, component.getStatusBar()));
        SystemAudioProvider systemAudio = component.getSystemAudio().getProvider();
        add(new AudioModeBridge(context, systemAudio));
        add(new AudioModeHistoryBridge(context, systemAudio));
    }

    private void add(BridgeModule<?, ?> module) {
        modules.put(module.getModuleName(), module);
    }
}
