/*
 * Provider that builds a new RNDrawerModule on every get, passing the stored React application
 * context wrapped by ReactContextCompat. Nothing is cached, so a caller that needs one shared
 * module must keep it.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.ui.drawer.react.RNDrawerModule;
import com.dalveren.rncompat.compat.ReactContextCompat;

import javax.inject.Provider;

public final class RNDrawerModuleProvider implements Provider {

    public final ReactApplicationContext reactContext;

    public RNDrawerModuleProvider(ReactApplicationContext reactApplicationContext) {
        this.reactContext = reactApplicationContext;
    }

    @Override
    public final Object get() {
        return new RNDrawerModule(ReactContextCompat.wrap(this.reactContext));
    }
}
