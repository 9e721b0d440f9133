package com.dalveren.live.livewrapper.utils;

import com.dalveren.live.livewrapper.modules.LiveWrapperDependency;
import com.dalveren.sz.szhttp.timeout.TimeoutConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    public static OkHttpClient httpClient;

    /**
     * Builds on the app's root http client when there is one and applies the configured
     * connect, read and write timeouts; the result is only cached when a root client exists.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient rootClient = LiveWrapperDependency.getRootHttpClient();
            // newBuilder keeps the root client's pool, dispatcher and interceptors. Only the three
            // timeouts are overridden, in seconds.
            OkHttpClient.Builder builder = rootClient != null
                    ? rootClient.newBuilder()
                    : new OkHttpClient.Builder();
            OkHttpClient client = builder
                    .connectTimeout(TimeoutConfig.getConnectTimeout("szlive_network_timeout_config",
                            "SSZ_LIVE_common_net_timeout_config"), TimeUnit.SECONDS)
                    .readTimeout(TimeoutConfig.getReadTimeout("szlive_network_timeout_config",
                            "SSZ_LIVE_common_net_timeout_config"), TimeUnit.SECONDS)
                    .writeTimeout(TimeoutConfig.getWriteTimeout("szlive_network_timeout_config",
                            "SSZ_LIVE_common_net_timeout_config"), TimeUnit.SECONDS)
                    .build();
            // Without a root client, every call builds a new client. This means a root client that
            // appears later is still picked up.
            if (rootClient != null) {
                httpClient = client;
            }
            return client;
        }
        return httpClient;
    }

}
