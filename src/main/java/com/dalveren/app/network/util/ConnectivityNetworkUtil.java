/*
 * Answers job-queue connectivity checks from the shared network manager and stores the listener it
 * is given.
 */
package com.dalveren.app.network.util;

import android.content.Context;

import com.path.android.jobqueue.network.NetworkEventProvider;
import com.path.android.jobqueue.network.NetworkUtil;
import com.dalveren.app.network.api.NetworkManagerHolder;

public class ConnectivityNetworkUtil implements NetworkUtil, NetworkEventProvider {

    public Listener listener = null;

    @Override
    public boolean isConnected(Context context) {
        // Reports disconnected when no manager instance exists yet. The context argument is not
        // used.
        return NetworkManagerHolder.getInstance() != null
            && NetworkManagerHolder.getInstance().isConnected();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
