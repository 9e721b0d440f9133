/*
 * Stand-in for the maker's React Native wrapper, which can't be had (README.md, "Stand-ins"): it
 * keeps the switches and host that its callers set, and as there is no JavaScript engine here it
 * never becomes ready and gives no executor.
 */
package com.dalveren.sz.reactnative;

import android.app.Application;

import com.facebook.shopee.react.ReactNativeHost;

public final class SSZRNManager {

    private static final SSZRNManager INSTANCE = new SSZRNManager();

    public ReactNativeHost reactNativeHost;
    public boolean newArchitectureEnabled = true;
    public boolean hermesDisabled;
    private Application application;

    public static SSZRNManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isReady() {
        return false;
    }

    public JSExecutor getJSExecutor() {
        return null;
    }
}
