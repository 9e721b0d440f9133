package com.dalveren.arch.network.tcp.request;

/**
 * A request that goes to the server over the TCP connection, under its own request id.
 */
public abstract class TcpRequest {
    public RequestId requestId = new RequestId();

    /** Gives this request a fresh id, so that its answer is told apart from an earlier one. */
    public void initRequest() {
        requestId = new RequestId();
    }
}
