/*
 * Builds a SellerStatusStore on each get() over the store that DataStoreManager.INSTANCE.getStore
 * returns for the application's dataStoreContext and the name produced by
 * module.getUserStoreName("seller_status_store").
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SellerStatusStore;
import com.dalveren.core.datastore.DataStoreManager;

import java.util.Objects;

import javax.inject.Provider;

public final class SellerStatusStoreProvider implements Provider
{
    public final AppUserModule module;
    
    public SellerStatusStoreProvider(final AppUserModule module) {
        this.module = module;
    }
    
    @Override
    public Object get() {
        final AppUserModule module = this.module;
        // A null module fails here with NullPointerException, before getUserStoreName is called on
        // it.
        Objects.requireNonNull(module);
        return new SellerStatusStore(DataStoreManager.INSTANCE.getStore(ShopeeApplication.getInstance().dataStoreContext, module.getUserStoreName("seller_status_store")));
    }
}
