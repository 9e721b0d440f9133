package com.dalveren.shpssdk.appcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.LogUtils;
import com.dalveren.shpssdk.cache.api.CacheCallback;

/**
 * Starts a service in another package and binds only if that start request succeeds.
 */
public class ServiceStarter extends BaseRiskBinder {

    public ServiceStarter(Context context) {
        super(context);
    }

    @Override
    public Parcel createDataParcel() {
        Parcel data = super.createDataParcel();
        data.writeInterfaceToken(HexXorCodec.decodeHexXor("15191B5B15001B5B191F14583804143C113C1802130711141610", "vvvuwuuuu"));
        return data;
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setClassName(HexXorCodec.decodeHexXor("141A1A581B111E115B1A0616", "wuwvvuwuu"),
                HexXorCodec.decodeHexXor("1619185918131F125918051459061204001E16135B3A06163F12241004031E1612", "uvuwuwvvw"));
        intent.setAction(HexXorCodec.decodeHexXor("161A1B5814031B581B0614581715021C19185B171F1812021A58051007001F1513", "uuvvvvuvv"));
        // This app's package name travels as an extra so the target can identify the caller.
        intent.putExtra(HexXorCodec.decodeHexXor("15181A581700185818051659061407171B5B061C1018141813", "vwwvuuvvu"), context.getPackageName());
        return intent;
    }

    private boolean startServiceIntent() {

        try {
            Intent intent = new Intent();
            intent.setClassName(HexXorCodec.decodeHexXor("141A1B591B111E135B1A0617", "wuvwvuwwu"),
                    HexXorCodec.decodeHexXor("1419185B18111E13591A05145B061005011E14135B3806143C1B241204031C1610", "wvuuuuwww"));
            intent.setPackage(HexXorCodec.decodeHexXor("16191A5B18131E125B180516", "uvwuuwwvu"));
            intent.setAction(HexXorCodec.decodeHexXor("151818591400195B1B05165B1615011E1A1858040116040159061304011C1413", "vwuwvuwuv"));
            intent.putExtra(HexXorCodec.decodeHexXor("1618185B15031B581A06165B051604141B59051C121B161B10", "uwuuwvuvw"), context.getPackageName());
            intent.putExtra(HexXorCodec.decodeHexXor("14181B5B140018581A041658051707171B590502181C18061302", "wwvuvuvvw"), true);
            // startService returns null when no matching service exists and may throw under
            // background limits; both cases give false.
            ComponentName componentName = context.startService(intent);
            if (componentName != null) {
                return true;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTraceShield(t);
        }
        return false;
    }

    @Override
    public void fetch(CacheCallback callback) {

        // When the start fails, the callback hears a failure, unsupported if the package is absent.
        if (startServiceIntent()) {
            super.fetch(callback);
        } else if (callback != null) {
            callback.onFailure(isSupported(), null);
        }

    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(HexXorCodec.decodeHexXor("161918581B121C1258180514", "uvuvvvuvv"), 0);
                return info != null;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTraceShield(t);
        }
        return false;
    }

    @Override
    public int getTransactionCode() {
        // Same transaction code as ComponentIntentProbe, overriding the base default.
        return 3;
    }

    // Intentionally empty: stack traces are suppressed.
    public static void printStackTraceShield(Throwable t) {
    }
}
