package com.dalveren.shpssdk.network;

/**
 * onFailure carries a numeric code with a message, and onFallback carries a URL.
 */
public interface ErrorCallback {
    void onFailure(int code, String error);

    void onFallback(String url);
}
