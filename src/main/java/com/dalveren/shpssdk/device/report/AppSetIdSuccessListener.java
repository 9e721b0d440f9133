/*
 * Forwards the AppSetIdInfo from a Play services success callback to GmsIdCollector; the cast
 * assumes the task yields that type.
 */
package com.dalveren.shpssdk.device.report;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public final class AppSetIdSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object obj) {
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
        GmsIdCollector.onAppSetIdInfo(appSetIdInfo);
    }
}
