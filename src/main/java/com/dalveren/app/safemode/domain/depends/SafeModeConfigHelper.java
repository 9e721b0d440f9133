/*
 * Sets the React push manifest's safe-mode flag and reads a config value. Each public method first
 * checks whether the app is ready, then uses either the running app's objects or stores it opens
 * itself. disableReactPush uses the injected manifest store once the app is ready, and otherwise
 * calls writeReactPushFlag, which opens the config storage directly. readConfigValue uses the same
 * check to choose between the manager's version name and a value read from the device config
 * stores.
 */
package com.dalveren.app.safemode.domain.depends;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.store.ManifestStore;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceConfigStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.AppComponent;
import com.dalveren.app.util.AppStateUtil;
import com.dalveren.core.datastore.DataStoreManager;
import com.tencent.mmkv.MMKV;

import kotlin.s;
import kotlin.t;

import me.lwn.library.globalcontext.GlobalContext;

import org.jetbrains.annotations.NotNull;

public final class SafeModeConfigHelper {

    /**
     * A ReactConfig is built only to get its storage ID, so the flag lands in the storage that
     * config uses. MMKV is initialized first when its root dir is still null, because an instance
     * cannot be opened before initialization.
     */
    public static final void writeReactPushFlag() {
        ReactConfig reactConfig = new ReactConfig(false, false);
        GlobalContext globalContext = GlobalContext.INSTANCE;
        Object result;
        try {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(globalContext.getContext());
            }
            result = MMKV.mmkvWithID(reactConfig.getStorageId(), 2);
        } catch (Throwable e) {
            // Any throwable from initializing or opening MMKV is caught and kept as the result
            // instead of being thrown, so the next statement can fall back.
            result = t.a(e);
        }
        // Falls back to plain SharedPreferences when MMKV cannot be opened
        SharedPreferences preferences = (SharedPreferences) (s.b(result) != null ? globalContext.getContext().getSharedPreferences(reactConfig.getStorageId(), 4) : result);
        new ManifestStore(preferences, false).setSafeModeFlag(true);
    }

    public static final boolean disableReactPush() {
        Object result;
        try {
            // When the app is ready, the flag goes through the live component's manifest store;
            // otherwise writeReactPushFlag opens the storage itself.
            if (AppStateUtil.isAppReady()) {
                ReactApplicationManager instance = ReactApplicationManager.getInstance();
                ((AppComponent) instance.component).manifestStore().setSafeModeFlag(true);
            } else {
                writeReactPushFlag();
            }
            result = Boolean.TRUE;
        } catch (Throwable e) {
            result = t.a(e);
        }
        // Any failure above is reported as false
        return (Boolean) (s.b(result) != null ? Boolean.FALSE : result);
    }

    @NotNull
    public static final String readConfigValue() {
        // When the app is ready the manager's version name is returned; otherwise a
        // DeviceConfigStore built over the device_config and loginStore data stores supplies the
        // value.
        if (AppStateUtil.isAppReady()) {
            String versionName = ReactApplicationManager.getInstance().getVersionName();
            return versionName;
        }
        DataStoreManager dataStoreManager = DataStoreManager.INSTANCE;
        return new DeviceConfigStore(dataStoreManager.getStore(ShopeeApplication.get().dataStoreContext, "device_config"), new LoginStore(dataStoreManager.getStore(ShopeeApplication.get().dataStoreContext, "loginStore"))).getConfigValue();
    }
}
