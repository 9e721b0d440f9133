/*
 * Bound Android service whose binder answers each getInstallInfo call with
 * ShpsNativeBridge.createEmptyResult for the given int. onBind hands back the same stub on every
 * bind, with TraceHelper enter and exit calls around it.
 */
package com.dalveren.shpssdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveren.monitor.trace.TraceHelper;

public class SdkService extends Service {
    public static final int SERVICE_ID = 9;

    /**
     * Created once per service object, so every client bound to this service shares this stub.
     */
    private final InstallService.InstallServiceStub mBinder = new InstallService.InstallServiceStub() {
        @Override
        public DeviceInfoParcel getInstallInfo(int i) {
            return ShpsNativeBridge.createEmptyResult(i);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        TraceHelper.enter("onBind", "com/dalveren/shpssdk/wvvvuvww", "service");
        InstallService.InstallServiceStub binder = mBinder;
        TraceHelper.exit("onBind", "com/dalveren/shpssdk/wvvvuvww", "service");
        return binder;
    }
}
