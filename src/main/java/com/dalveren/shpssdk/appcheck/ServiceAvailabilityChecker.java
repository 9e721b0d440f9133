package com.dalveren.shpssdk.appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.LogUtils;

import java.util.List;

/**
 * Supported only when the target package is installed and also exposes a service for the action
 * below.
 */
public final class ServiceAvailabilityChecker extends BaseRiskBinder {

    public ServiceAvailabilityChecker(Context context) {
        super(context);
    }

    @Override
    public Parcel createDataParcel() {
        Parcel data = super.createDataParcel();
        data.writeInterfaceToken(HexXorCodec.decodeHexXor("1418185B0318131E0559180510181312011F14125B141F131B593907121B3113011E14133E13101B021E111E1305241007001E1412", "wwuuvwwwv"));
        return data;
    }

    @Override
    public Intent createBindIntent() {
        // The action alone is implicit; setting the package narrows it so bindService accepts it
        // on API 21 and later.
        Intent intent = new Intent(HexXorCodec.decodeHexXor("16181B59001A111F055B1806121B1110001F1612583825303B3F322628253227233C3533", "uwvwuuuvv"));
        intent.setPackage(HexXorCodec.decodeHexXor("161A18591D031401101C5B1D001C12", "uuuwuvuvu"));
        return intent;
    }

    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();

                // Check that the target package is installed
                packageManager.getPackageInfo(HexXorCodec.decodeHexXor("15191A581D031400121F581F011C12", "vvwvuvuww"), 0);

                // Check if service exist in PackageManager
                Intent serviceIntent = new Intent(HexXorCodec.decodeHexXor("161A1B59021A131C055B1A0612191112031F161058382730393C32262A253225233E3633", "uuvwwuwuv"));
                serviceIntent.setPackage(HexXorCodec.decodeHexXor("141A18581E031402131E5B1D011F12", "wuuvvvuuv"));
                // Limiting the query to one package means services with the same action in other
                // apps do not count.
                List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(serviceIntent, 0);
                if (resolveInfos.isEmpty()) {
                    return false;
                }
                return true;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
        }
        return false;
    }

}
