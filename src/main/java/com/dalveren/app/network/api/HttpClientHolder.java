/*
 * The app's HTTP client for its API, and the Retrofit on it. The API server's base URL is the
 * setting "app.http.server" (a system property, such as http://127.0.0.1:8080/); without it the
 * client still fetches full URLs, and there is no Retrofit.
 */
package com.dalveren.app.network.api;

import com.dalveren.app.infra.GsonProvider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HttpClientHolder {
    public static final String SERVER_SETTING = "app.http.server";

    private final OkHttpClient client = new OkHttpClient();
    private Retrofit retrofit;
    private String retrofitServer;

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public synchronized Retrofit getRetrofit() {
        String server = System.getProperty(SERVER_SETTING);
        // Made again when the setting names another server.
        if (server != null && !server.isEmpty() && !server.equals(retrofitServer)) {
            retrofitServer = server;
            retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.get()))
                    .build();
        }
        return retrofit;
    }
}
