package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.addon.statusbar.bridge.web.ConfigureStatusBarBridge;
import com.dalveren.addon.systemaudioservice.SystemAudioProvider;
import com.dalveren.addon.systemaudioservice.bridge.web.AudioModeBridge;
import com.dalveren.addon.systemaudioservice.bridge.web.AudioModeHistoryBridge;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.web.WebAuthnWebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The JS bridges of one of the app's web pages, by module name. */
public class WebBridge {
    public final Map<String, BridgeModule<?, ?>> modules = new LinkedHashMap<>();

    /** The bridges of the web SDK's older form, which the page's screen ends with it; none here. */
    public final List<BridgeModule<?, ?>> legacyModules = new ArrayList<>();

    /** The screen that hosts the page, for the SDK's calls; the screen clears it when it ends. */
    public final SdkHandler sdkHandler = new SdkHandler();

    public WebBridge(Context context) {
        sdkHandler.host = context instanceof Activity ? (Activity) context : null;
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

    /** Hands an intent that came to the page's screen (an NFC tag's, say) to the bridges. */
    public void onNewIntent(Intent intent) {
        for (BridgeModule<?, ?> module : modules.values()) {
            module.onNewIntent(intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BridgeModule<?, ?> module : modules.values()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** The screen that the SDK's bridge calls act on. */
    public static final class SdkHandler {
        public Activity host;
    }
}
