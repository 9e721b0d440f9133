/*
 * Runs one request's connection as a Runnable. The constructor builds the concrete connection
 * once: HttpsConnection or UrlConnectionTransport, both sharing the client, request and progress
 * listener. run passes the stored callback to that connection's start and records trace and
 * CPU-time data around it. fetchResponse instead reads the response directly on the calling
 * thread.
 */
package com.dalveren.shpssdk.network.http.call;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.network.http.connection.BaseConnection;
import com.dalveren.shpssdk.network.http.connection.HttpsConnection;
import com.dalveren.shpssdk.network.http.connection.UrlConnectionTransport;
import com.dalveren.shpssdk.network.request.Request2;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.IOException;

public class ConnectionTask implements Runnable {
    private final Request2 request;
    private final BaseConnection call;
    private final ResponseCallback callback;

    /**
     * Callback may be null when the task is used only through fetchResponse; the progress listener
     * goes to whichever connection is built.
     */
    public ConnectionTask(NetworkClient factory, Request2 request, ResponseCallback callback, ProgressListener2 progressListener) {
        this.callback = callback;
        this.request = request;
        // the connection type is chosen by the prefix of the request method
        this.call = request.getMethod().startsWith(HexXorCodec.decodeHexXor("1D02020705", "uvvwvwvvv")) ? new HttpsConnection(factory, request, progressListener) : new UrlConnectionTransport(factory, request, progressListener);
    }

    @Override
    public boolean equals(Object obj) {
        // Two tasks count as equal when their request methods match ignoring case, even if the
        // requests differ in everything else.
        if (obj != null && (obj instanceof ConnectionTask)) {
            return this.request.getMethod().equalsIgnoreCase(((ConnectionTask) obj).getRequest().getMethod());
        }
        // Null and non-task objects fall back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public void run() {
        // Thread CPU time at start is taken before any work so the CPU entry below covers the
        // whole run.
        long threadStartMillis = SystemClock.currentThreadTimeMillis();
        // Tracing is only done when the task runs on the main looper's thread; begin and end use
        // the same flag so they always pair.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceHelper.begin("run", "com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/vuuwvvvww/uuwvvwvuv", "runnable");
        }
        // The connection does its work on whatever thread runs this task and reports through the
        // callback.
        call.start(callback);
        if (onMainThread) {
            TraceHelper.end("run", "com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/vuuwvvvww/uuwvvwvuv", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(threadStartMillis,
                "java/lang/Object-com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/vuuwvvvww/uuwvvwvuv");
    }

    /**
     * Blocks the calling thread and returns the connection's response or throws its IOException.
     */
    public HttpResponseBody fetchResponse() throws IOException {
        return call.getResponse();
    }

    public BaseConnection getCall() {
        return call;
    }

    public Request2 getRequest() {
        return request;
    }
}
