// Stand-in for React Native's network module, which no registry serves: the called members only.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/** The one OkHttp client that React Native's network module and its users share. */
public final class OkHttpClientProvider {

    private static OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
