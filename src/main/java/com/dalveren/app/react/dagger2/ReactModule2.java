/*
 * Holds the ReactApplicationManager that this package's providers reach through
 * module.reactContext to get its component, HTTP client and toggle manager.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactApplicationManager;

public class ReactModule2 {

    public final ReactApplicationManager reactContext;

    public ReactModule2(ReactApplicationManager reactContext) {
        this.reactContext = reactContext;
    }
}
