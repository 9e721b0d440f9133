/*
 * Builds a PermissionHandler on each get() from a ContextStore, a DataStore and a
 * PermissionChecker. Each one is fetched from its own injected provider. Whether the handler gets
 * shared or fresh instances depends only on how those providers are scoped.
 */
package com.dalveren.app.fragments.di;

import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.ui.permissions.PermissionHandler;

import javax.inject.Provider;

public final class PermissionHandlerProvider implements Provider {

    public final FragmentModule module;
    /**
     * Despite its name, this provider supplies a ContextStore, which becomes the handler's first
     * constructor argument.
     */
    public final Provider<ContextStore> sessionStoreProvider;
    public final Provider<DataStore> dataStoreProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;

    public PermissionHandlerProvider(
            FragmentModule module,
            Provider<ContextStore> sessionStoreProvider,
            Provider<DataStore> dataStoreProvider,
            Provider<PermissionChecker> permissionCheckerProvider) {
        this.module = module;
        this.sessionStoreProvider = sessionStoreProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    @Override
    public Object get() {
        // The three dependencies are fetched in constructor-argument order and passed straight
        // through unchanged.
        ContextStore contextStore = this.sessionStoreProvider.get();
        DataStore dataStore = this.dataStoreProvider.get();
        PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
        return new PermissionHandler(contextStore, dataStore, permissionChecker);
    }
}
