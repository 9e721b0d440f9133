/*
 * Lazy accessor that wraps the activity's legacy React instance manager in a
 * ReactInstanceManagerCompat.
 */
package com.dalveren.app.react;

import com.dalveren.rncompat.compat.ReactInstanceManagerCompat;

import dagger.Lazy;

public final class CompatContextProvider implements Lazy {

    public final ReactActivity2 activity;

    public CompatContextProvider(ReactActivity2 reactActivity2) {
        this.activity = reactActivity2;
    }

    /**
     * Builds a new adapter on every call around whatever the activity's legacy supplier returns
     * now. Nothing is cached here.
     */
    @Override
    public final Object get() {
        return new ReactInstanceManagerCompat(this.activity.legacyReactInstanceManager.get());
    }
}
