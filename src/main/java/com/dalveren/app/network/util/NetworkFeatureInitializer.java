/*
 * A singleton network API callback. When initialize runs, it pushes remote-config flags into
 * network subsystems in turn: the key manager toggle, DNS, the React Native network config and a
 * Cronet-initialized event. It then stores three more flags as boolean preferences.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.network.api.NetworkApiCallback;
import com.dalveren.app.network.cronet.CronetHelper;
import com.dalveren.app.network.httpdns.DnsHelper;
import com.dalveren.app.network.keymanagers.KeyManagerConfig;
import com.dalveren.app.remoteconfig.util.RemoteConfigHolder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.CronetInitializedEvent;

import info.metadude.android.typedpreferences.BooleanPreference;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class NetworkFeatureInitializer implements NetworkApiCallback {

    @NotNull
    public static final NetworkFeatureInitializer INSTANCE = new NetworkFeatureInitializer();

    @Override
    public void initialize() {
        Set<String> hosts = KeyManagerConfig.HOSTS;
        // Changes the builder's shared static config, so every reader of that config sees the new
        // toggle.
        KeyManagerConfig config = KeyManagerConfig.KeyManagerConfigBuilder.config;
        RemoteConfigHolder keyManagerRemoteConfig = RemoteConfigHolder.getInstance();
        if (keyManagerRemoteConfig != null) {
            config.featureToggle.setEnabled(keyManagerRemoteConfig.getBoolean("c6f61bf0950ab9d89a22f1996814e3876cf30bee566f1cb770d9f416300b8f32"));
        }
        DnsHelper.onFeatureToggleResponse();
        ReactNetworkConfigurator.applyNetworkConfig();
        // Reading INSTANCE forces CronetHelper's class initialization before the initialized event
        // is posted.
        CronetHelper cronetHelper = CronetHelper.INSTANCE;
        ShopeeSdk.getInstance().postEvent("notifyDidInitializeCronet", new CronetInitializedEvent());
        RemoteConfigHolder networkConfig = RemoteConfigHolder.getInstance();
        // When no RemoteConfigHolder exists, this toggle and the next store false while the third
        // stores true. A missing config therefore leaves only that one on.
        boolean networkToggle = networkConfig != null ? networkConfig.getBoolean("c780246a61efda07943ba90057179e8b6b2b3a8fe1677decd2c8c3904dcca746") : false;
        ((BooleanPreference) NetworkTogglePreferences.preference.getValue()).set(networkToggle);
        RemoteConfigHolder connectionConfig = RemoteConfigHolder.getInstance();
        boolean connectionToggle = connectionConfig != null ? connectionConfig.getBoolean("84c9fdb7072504795009a6fa847341e447253a5c1cf472f02700aee91104637a") : false;
        ((BooleanPreference) ConnectionTogglePreferences.preference.getValue()).set(connectionToggle);
        RemoteConfigHolder defaultOnConfig = RemoteConfigHolder.getInstance();
        boolean defaultOnToggle = defaultOnConfig != null ? defaultOnConfig.getBoolean("83c07de9fed31fe92ca086467f22e42a241531fa871728e6af87c3c52cb70174") : true;
        ((BooleanPreference) DefaultOnTogglePreferences.preference.getValue()).set(defaultOnToggle);
    }
}
