/*
 * Passes each string from a RemoteValueClient callback unchanged to
 * RemoteValueCollector.onValueReceived.
 */
package com.dalveren.shpssdk.device.report;

import com.dalveren.shpssdk.util.RemoteValueClient;

public final class StringResultListener implements RemoteValueClient.ValueCallback {
    @Override
    public final void onSuccess(String str) {
        RemoteValueCollector.onValueReceived(str);
    }
}
