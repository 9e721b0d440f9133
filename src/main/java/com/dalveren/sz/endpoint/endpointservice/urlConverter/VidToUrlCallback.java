package com.dalveren.sz.endpoint.endpointservice.urlConverter;

import com.google.android.material.shape.e;
import com.dalveren.sz.endpoint.endpointservice.EndpointServiceManager;

import java.util.Map;

/** Logs the URLs that the endpoint service found for MmsVidToUrlModule's videos. */
public class VidToUrlCallback implements EndpointServiceManager.VidToUrlListener {

    private static final String TAG = "MmsVidToUrlModule";

    @Override
    public void onResult(Map<String, String> urls) {
        e.f(TAG, "getUrl result = " + urls);
    }

    @Override
    public void onError(String message) {
        e.h(TAG, "getUrl error = " + message);
    }
}
