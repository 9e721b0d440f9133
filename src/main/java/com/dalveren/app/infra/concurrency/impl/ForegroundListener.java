/*
 * Single-method callback that receives a boolean foreground flag.
 */
package com.dalveren.app.infra.concurrency.impl;

/**
 * Listener notified with a foreground state flag.
 */
public interface ForegroundListener {
    void onForegroundChanged(boolean isForeground);
}
