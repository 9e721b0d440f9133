/*
 * Implements the React Native Promise contract so that a caller needing a Promise can be given one
 * whose rejections go nowhere. Every reject overload returns immediately, with no logging, no
 * state and no effect on the caller.
 */
package com.dalveren.sz.mediasdk.bridge.internal;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import org.jetbrains.annotations.NotNull;

/**
 * Promise that ignores every rejection.
 */
public class NoOpPromise implements Promise {
    /** A value it is resolved with goes nowhere either. */
    @Override
    public void resolve(Object value) {

    }

    /**
     * Each overload below has an empty body, so any code, message, throwable or user-info map
     * passed in is dropped, null values included.
     */
    @Override
    public void reject(Throwable throwable, WritableMap writableMap) {

    }

    @Override
    public void reject(String code, @NotNull WritableMap writableMap) {

    }

    @Override
    public void reject(String code, String message, @NotNull WritableMap writableMap) {

    }

    @Override
    public void reject(String code, String message, Throwable throwable) {

    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap map) {

    }

    @Override
    public void reject(Throwable reason) {

    }

    @Override
    public void reject(String code, Throwable throwable) {

    }

    @Override
    public void reject(String code, String message) {

    }

    @Override
    public void reject(String code) {

    }

    @Override
    public void reject(String code, Throwable reason, WritableMap userInfo) {

    }

}
