/*
 * Generic contract: get returns a value, and setCallback registers a ResultCallback.
 */
package com.dalveren.shpssdk.vvvuuuuuw.callback;

import com.dalveren.shpssdk.listener.ResultCallback;

public interface ResultSource<T> {

    T get();

    void setCallback(ResultCallback<T> callback);
}
