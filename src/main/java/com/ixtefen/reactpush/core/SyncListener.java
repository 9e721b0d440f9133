/*
 * Callbacks for one bundle sync: start, failure, or completion.
 */
package com.ixtefen.reactpush.core;

public interface SyncListener {
    void onStart();

    void onError(Exception e);

    void onComplete(boolean manifestChanged);
}
