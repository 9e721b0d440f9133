/*
 * Requests bundle syncs, either a normal run or a forced fresh one.
 */
package com.ixtefen.reactpush.core;

public interface SyncPipeline {
    void sync(SyncListener listener);
    void forceSync(SyncListener listener);
}
