/*
 * Points BaseRiskBinder at one vendor service: the bind intent names a fixed package and class,
 * and the data parcel starts with an interface token. isSupported reports whether a given package
 * is installed. The transaction code and the reply parcel stay as the base class makes them.
 */
package com.dalveren.shpssdk.appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.LogUtils;

public class VendorRiskBinder extends BaseRiskBinder {

    public VendorRiskBinder(Context mContext) {
        super(mContext);
    }

    // Stack trace printing is deliberately suppressed.
    public static void printStackTrace(Throwable e) {
    }

    @Override
    public Parcel createDataParcel() {
        Parcel data = super.createDataParcel();
        // A Binder service that enforces its interface descriptor rejects the call unless this
        // token matches it.
        data.writeInterfaceToken(HexXorCodec.decodeHexXor("15191A590C031F5B1213001E14131F12061304001E1413583F3113001F14121F123F1B02130411161513", "vvwwvvvuv"));
        return data;
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setClassName(HexXorCodec.decodeHexXor("16191A590D021E581110001E14121E13051007001E1412", "uvwwwwwvu"), HexXorCodec.decodeHexXor("16181B590D001F591210011F14121C12041307011F14125B3212001C14131E13261305001C1413", "uwvwwuvwv"));
        return intent;
    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                // getPackageInfo throws for a package that is not installed; the catch below then
                // makes the method return false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(HexXorCodec.decodeHexXor("141A1B5B0D001E581112031F16121C13051005031F1612", "wuvuwuwvu"), 0);
                return packageInfo != null;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTrace(t);
        }
        return false;
    }
}
