/*
 * Receives either the response of an asynchronous call or the exception that ended it.
 */
package com.dalveren.shpssdk.network.http.call;

import com.dalveren.shpssdk.net.HttpResponseBody;

public interface ResponseCallback {

    void onResponse(HttpResponseBody result);

    void onFailure(Exception e);

}
