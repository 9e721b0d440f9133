package com.dalveren.shpssdk.listener;

/** Told when LocationCollector has stopped collecting. */
public interface ShutdownListener {
    void onShutdown();
}
