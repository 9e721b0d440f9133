/* Stand-in for the maker's configuration center's network helpers (README.md, "Stand-ins"): the device model comes from Android's Build. */
package com.dalveren.szconfigurationcenter.network;

import android.os.Build;

public final class CommonUtilsApi {

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
