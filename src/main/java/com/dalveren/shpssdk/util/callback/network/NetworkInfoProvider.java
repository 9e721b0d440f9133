package com.dalveren.shpssdk.util.callback.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.util.RiskTokenManager;

/** What the SDK tells about the device's network and about mocked locations. */
public final class NetworkInfoProvider {
    private static final NetworkInfoProvider INSTANCE = new NetworkInfoProvider();

    /** Whether the last known locations came from a mock provider. */
    public enum MockLocationResult {
        NOT_MOCKED, MOCKED
    }

    /** Where LocationCollector first saw a mocked fix: none yet, from the updater or a callback. */
    public enum MockState {
        NONE, MOCK_UPDATE, MOCK_CALLBACK
    }

    private NetworkInfoProvider() {
    }

    public static NetworkInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The active network as "type/subtype/state", or "" when there is none or no context. */
    public String getNetworkInfo() {
        Context context = RiskTokenManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        NetworkInfo info = NetworkClient.getActiveNetworkInfo(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return info == null ? "" : info.getTypeName() + "/" + info.getSubtypeName() + "/" + info.getState();
    }
}
