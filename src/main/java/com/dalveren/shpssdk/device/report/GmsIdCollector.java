package com.dalveren.shpssdk.device.report;

import com.google.android.gms.appset.AppSetIdInfo;

/** Keeps the ids that Google Play services hands back: the app set id with its scope, and a token. */
final class GmsIdCollector {
    private static volatile String appSetId;
    private static volatile int appSetIdScope;
    private static volatile String token;

    private GmsIdCollector() {
    }

    static void onAppSetIdInfo(AppSetIdInfo info) {
        appSetId = info.getId();
        appSetIdScope = info.getScope();
    }

    static void onTokenReceived(String value) {
        token = value;
    }
}
