/*
 * Provider whose get() builds a new ProvidedStore on every call, shared through INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class StoreSingletonProvider implements Provider {
    public static final StoreSingletonProvider INSTANCE = new StoreSingletonProvider();

    @Override
    public Object get() {
        return new ProvidedStore();
    }
}
