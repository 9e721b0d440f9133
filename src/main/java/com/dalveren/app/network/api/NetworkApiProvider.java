/* Hands out the app's HTTP client for its API (one for the process). */
package com.dalveren.app.network.api;

public final class NetworkApiProvider {
    private static final HttpClientHolder HOLDER = new HttpClientHolder();

    private NetworkApiProvider() {
    }

    public static HttpClientHolder get() {
        return HOLDER;
    }
}
