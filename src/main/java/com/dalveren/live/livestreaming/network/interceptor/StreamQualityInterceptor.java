package com.dalveren.live.livestreaming.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the host's current stream quality to the live server's requests. */
public final class StreamQualityInterceptor implements Interceptor {
    private static final StreamQualityInterceptor INSTANCE = new StreamQualityInterceptor();

    public volatile int streamQuality;

    private StreamQualityInterceptor() {
    }

    public static StreamQualityInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-Stream-Quality", String.valueOf(streamQuality))
                .build();
        return chain.proceed(request);
    }
}
