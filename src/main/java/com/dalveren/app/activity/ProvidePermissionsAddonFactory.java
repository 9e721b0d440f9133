package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;

import javax.inject.Provider;

/** Provides the permissions add-on of the module's screen, a new one each time. */
public final class ProvidePermissionsAddonFactory implements Provider<PermissionsAddon> {

    public ProvidePermissionsAddonFactory(ActivityModule module, Provider<ContextStore> contextStore,
            Provider<DataStore> dataStore, Provider<PermissionChecker> permissionChecker) {
    }

    @Override
    public PermissionsAddon get() {
        return new PermissionsAddon();
    }
}
