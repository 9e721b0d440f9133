package com.dalveren.shpssdk.appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.LogUtils;

/**
 * Binder-based probe whose availability depends only on whether one specific package is installed
 * on the device.
 */
public class PackageInstallChecker extends BaseRiskBinder {

    public PackageInstallChecker(Context context) {
        super(context);
    }

    @Override
    public Parcel createDataParcel() {
        Parcel data = super.createDataParcel();
        // The interface token is written onto the base data parcel first, so the receiving side
        // can check the descriptor before reading anything else.
        data.writeInterfaceToken(HexXorCodec.decodeHexXor("14181A580617180403191059171B1207181F13591313031F16121F13041204031F1612583E3312001C15103E12241205001C1510", "wwwvuvuwv"));
        return data;
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        // Naming both package and class makes the intent explicit, so only that one component can
        // take the bind.
        intent.setClassName(
                HexXorCodec.decodeHexXor("16181A5805161805031B105917181307191F11591313001E16131F11041204001E1613", "uwwvvwuvv"),
                HexXorCodec.decodeHexXor("1519185904141B040218115B16191104181E12581112011C15121E12051005011C1512593213031E14103F13241304031E1410", "vvuwwuvww"));
        return intent;
    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(HexXorCodec.decodeHexXor("14191A5B06171B0403191159141B1204181F13581310031F15121F13051207031F1512", "wvwuuvvwv"), 0);
                // A missing package throws rather than returning null, so an absent app ends up in
                // the catch and yields false.
                return info != null;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTraceShield(t);
        }
        return false;
    }

    // Intentionally empty: stack traces are suppressed.
    public static void printStackTraceShield(Throwable t) {
    }

}
