/*
 * Lazy accessor that wraps the manager from the activity's reactInstanceManagerSupplier in a
 * ReactInstanceManagerCompat adapter.
 */
package com.dalveren.app.react;

import com.facebook.shopee.react.ReactInstanceManager;
import com.dalveren.rncompat.compat.ReactInstanceManagerCompat;

import dagger.Lazy;

public final class CompatProviderFactory implements Lazy {

    public final ReactActivity2 activity;

    public CompatProviderFactory(ReactActivity2 reactActivity2) {
        this.activity = reactActivity2;
    }

    /**
     * A new adapter is built on each call, so two calls give two distinct wrappers around the
     * manager that the supplier currently returns.
     */
    @Override
    public final Object get() {
        return new ReactInstanceManagerCompat(this.activity.reactInstanceManagerSupplier.get());
    }
}
