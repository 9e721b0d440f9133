package com.dalveren.app.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * The app's view of the device's network; null until the application is there.
 */
public final class NetworkManagerHolder {
    private static volatile NetworkManagerHolder instance;
    private final Context context;

    private NetworkManagerHolder(Context context) {
        this.context = context;
    }

    public static NetworkManagerHolder getInstance() {
        if (instance == null) {
            Context context = AppContextHolder.getInstance().getContext();
            if (context != null) {
                instance = new NetworkManagerHolder(context);
            }
        }
        return instance;
    }

    /** True while the device has a connected network. */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
