package com.dalveren.shpssdk.cache.api;

/** A way to fetch one string from another app, when this device supports it. */
public interface CacheStrategy {
    boolean isSupported();

    void fetch(CacheCallback callback);
}
