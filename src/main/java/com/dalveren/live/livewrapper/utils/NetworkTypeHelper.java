/*
 * Returns NetworkUtil's network type and caches it in the static networkType; on any exception it
 * returns 0 and keeps the previous cached value.
 */
package com.dalveren.live.livewrapper.utils;

import android.content.Context;

import com.dalveren.sz.sztrackingkit.util.NetworkUtil;

public class NetworkTypeHelper {

    public static long lastCheckTime;
    public static int networkType;

    public static int getNetworkType(Context context) {
        int type = 0;
        try {
            type = NetworkUtil.getNetworkType(context);
            networkType = type;
        } catch (Throwable ignored) {
        }
        return type;
    }
}
