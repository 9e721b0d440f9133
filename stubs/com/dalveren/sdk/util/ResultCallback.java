// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

/** Hears the result of an SDK call, or its error code. */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode);
}
