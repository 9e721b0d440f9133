/*
 * Implements Call2 on top of a single lazily created ConnectionTask. Either enqueue or execute
 * builds the task on first use, and later calls reuse it. enqueue hands it to the client's
 * dispatcher. execute reads the response synchronously, and cancel disconnects the task's
 * connection.
 */
package com.dalveren.shpssdk.network.http.call;

import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.network.request.Request2;

import java.io.IOException;

public class DefaultCall implements Call2 {

    private final NetworkClient factory;
    private final Request2 request;
    /**
     * Built by the first enqueue or execute and never replaced, so its callback and progress
     * listener stay fixed from then on.
     */
    private ConnectionTask connectionTask;
    private ProgressListener2 progressListener;

    public DefaultCall(NetworkClient factory, Request2 request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public boolean equals(Object o) {
        // Identity comparison, same as Object.
        return super.equals(o);
    }

    @Override
    public void cancel() {
        // Does nothing until enqueue or execute has run, since the task is created there.
        if (connectionTask == null) {
            return;
        }
        connectionTask.getCall().disconnect();
    }

    @Override
    public Call2 setProgressListener(ProgressListener2 listener) {
        // Only takes effect if set before the first enqueue or execute, because the listener is
        // captured when the task is built.
        this.progressListener = listener;
        return this;
    }

    @Override
    public void enqueue(ResponseCallback callback) {
        // A later enqueue resubmits the existing task, so a new callback passed here is ignored.
        if (connectionTask == null) {
            connectionTask = new ConnectionTask(factory, request, callback, progressListener);
        }
        factory.getDispatcher().execute(connectionTask);
    }

    @Override
    public HttpResponseBody execute() throws IOException {
        if (connectionTask == null) {
            // No callback is needed because the response is returned directly.
            connectionTask = new ConnectionTask(factory, request, null, progressListener);
        }
        return connectionTask.fetchResponse();
    }

}
