package com.dalveren.shpssdk.device.report;

/** Keeps the last value that a RemoteValueClient handed back. */
final class RemoteValueCollector {
    private static volatile String lastValue;

    private RemoteValueCollector() {
    }

    static void onValueReceived(String value) {
        lastValue = value;
    }
}
