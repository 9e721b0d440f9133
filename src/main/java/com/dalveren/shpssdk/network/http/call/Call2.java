/*
 * Describes an HTTP call that can be cancelled and run either on the caller's thread through
 * execute or in the background through enqueue with a callback.
 */
package com.dalveren.shpssdk.network.http.call;

import com.dalveren.shpssdk.net.HttpResponseBody;

import java.io.IOException;

public interface Call2 {
    void cancel();

    Call2 setProgressListener(ProgressListener2 listener);

    void enqueue(ResponseCallback callback);

    HttpResponseBody execute() throws IOException;
}
