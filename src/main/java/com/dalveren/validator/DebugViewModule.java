/*
 * Registers a React Native module named DebugViewModule whose only bridge method, enableDebugView,
 * accepts a params map and leaves it unread. The NAME constant feeds both the annotation and
 * getName().
 */
package com.dalveren.validator;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = DebugViewModule.NAME)
public final class DebugViewModule extends ReactContextBaseJavaModule {

    /**
     * Shared by the annotation and getName(), so changing it renames the module in both places at
     * once.
     */
    public static final String NAME = "DebugViewModule";
    public static final Companion Companion = new Companion();

    public DebugViewModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void enableDebugView(@NonNull ReadableMap params) {
        // Intentionally does nothing.
    }

    /**
     * Has no members. The static Companion field holds its single instance.
     */
    public static final class Companion {
    }
}
