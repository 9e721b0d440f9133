package com.dalveren.app.activity;

import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

/** Provides the in-app update add-on of the module's screen, a new one each time. */
public final class ProvideInAppUpdateAddonFactory {

    private ProvideInAppUpdateAddonFactory() {
    }

    public static Provider<InAppUpdateAddon> create(ActivityModule module, Provider<InAppUpdateChecker> checker,
            Provider<InAppUpdateStore> store) {
        return InAppUpdateAddon::new;
    }
}
