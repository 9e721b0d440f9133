/*
 * Single-method callback that receives a boolean active flag when the pool's state changes.
 */
package com.dalveren.app.infra.concurrency.api;

public interface PoolStateListener {
    void onPoolStateChanged(boolean active);
}
