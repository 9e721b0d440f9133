/*
 * Receives a request's start, its response body on success, or an error code and message.
 */
package com.dalveren.shpssdk.network;

import com.dalveren.shpssdk.net.HttpResponseBody;

public interface RequestCallback {
    void onSuccess(HttpResponseBody responseBody);

    void onError(int code, String error);

    void onStart();
}
