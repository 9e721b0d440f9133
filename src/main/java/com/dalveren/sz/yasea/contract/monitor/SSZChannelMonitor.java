package com.dalveren.sz.yasea.contract.monitor;

/**
 * Hears how a push channel fares.
 */
public interface SSZChannelMonitor {
    void onChannelVideoEncodeFpsChanged(double fps);
}
