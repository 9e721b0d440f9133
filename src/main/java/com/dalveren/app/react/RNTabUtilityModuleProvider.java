/*
 * Provider that creates a fresh RNTabUtilityModule on each get from the held React application
 * context, wrapped by ReactContextCompat. Repeated calls yield separate module instances, never a
 * shared one.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.ui.tabbed.react.RNTabUtilityModule;
import com.dalveren.rncompat.compat.ReactContextCompat;

import javax.inject.Provider;

public final class RNTabUtilityModuleProvider implements Provider {

    public final ReactApplicationContext reactContext;

    public RNTabUtilityModuleProvider(ReactApplicationContext reactApplicationContext) {
        this.reactContext = reactApplicationContext;
    }

    @Override
    public final Object get() {
        return new RNTabUtilityModule(ReactContextCompat.wrap(this.reactContext));
    }
}
