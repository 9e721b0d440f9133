package com.dalveren.shpssdk.cache.api;

/** Hears the result of a CacheStrategy fetch. */
public interface CacheCallback {
    void onSuccess(String value);

    /** supported is false only when the strategy can't run on this device. */
    void onFailure(boolean supported, String error);
}
