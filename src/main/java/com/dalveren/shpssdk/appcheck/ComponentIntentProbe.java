package com.dalveren.shpssdk.appcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.HexXorCodec;

/**
 * Probe that binds to an explicit component and uses transaction code 3 in place of the base
 * default.
 */
public class ComponentIntentProbe extends BaseRiskBinder {

    public ComponentIntentProbe(Context context) {
        super(context);
    }

    @Override
    public Parcel createDataParcel() {
        Parcel data = super.createDataParcel();
        data.writeInterfaceToken(HexXorCodec.decodeHexXor("14181A5916060306581A041659240006051A121A12190314040C323E33593E331C12341F131B3E1903100413171412", "wwwwwuvuv"));
        return data;
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setAction(HexXorCodec.decodeHexXor("15191B5917040306581B0517591714021C19185837343532252629323F32", "vvvwvwvuv"));
        // The component makes the intent explicit; the action set above is still delivered to the
        // service.
        intent.setComponent(new ComponentName(
                HexXorCodec.decodeHexXor("15181B5917060305581B041759250006061A131A13190214040F323F33", "vwvwvuvvv"),
                HexXorCodec.decodeHexXor("15181B5917050206591B041759250307051B131A13190217050C333F33582403060719121B12180317040E313E32241305001F1410", "vwvwvvwuw")
        ));
        return intent;
    }

    @Override
    public boolean isSupported() {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only the absence of an exception matters here: a missing package or a null context
            // throws and gives false.
            packageManager.getPackageInfo(HexXorCodec.decodeHexXor("15181859170502045B1B0414592503070719131A10190217050E313F33", "vwuwvvwwu"), 0);
            return true;
        } catch (Throwable t) {
            printStackTraceShield(t);
        }
        return false;
    }

    @Override
    public int getTransactionCode() {
        return 3;
    }

    // Intentionally empty: stack traces are suppressed.
    public static void printStackTraceShield(Throwable t) {
    }
}
