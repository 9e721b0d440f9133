package com.dalveren.shpssdk.listener;

/** Receives the value that a ResultSource supplies. */
public interface ResultCallback<T> {
    void onResult(T result);
}
