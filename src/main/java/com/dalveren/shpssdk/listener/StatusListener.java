package com.dalveren.shpssdk.listener;

/** Hears how a RiskTokenFetcher request goes. */
public interface StatusListener {
    /** Called once the request is about to be sent. */
    void onFinished();

    void onData(String token);

    void onFailed(int code, String message);
}
