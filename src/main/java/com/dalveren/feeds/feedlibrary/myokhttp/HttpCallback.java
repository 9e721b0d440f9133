package com.dalveren.feeds.feedlibrary.myokhttp;

/** Told the answer of one of the feeds' server requests. */
public interface HttpCallback {

    void onSuccess(Object response, String msg);

    void onFailure(int errorCode, String msg);
}
