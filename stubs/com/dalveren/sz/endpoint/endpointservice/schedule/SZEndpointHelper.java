/*
 * Stand-in for the MMS endpoint SDK's helper, whose endpoint server can't be had (README.md,
 * "Stand-ins"): init keeps the application context.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule;

import android.content.Context;

public final class SZEndpointHelper {

    private static Context context;

    private SZEndpointHelper() {
    }

    public static void init(Context context) {
        SZEndpointHelper.context = context.getApplicationContext();
    }
}
