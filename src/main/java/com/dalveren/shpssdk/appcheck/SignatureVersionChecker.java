package com.dalveren.shpssdk.appcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.LogUtils;

import java.security.MessageDigest;

/**
 * Sends this app's package name, signing-certificate digest and a fixed tag to a remote service.
 */
public class SignatureVersionChecker extends BaseRiskBinder {

    public SignatureVersionChecker(Context context) {
        super(context);
    }

    @Override
    public Parcel createDataParcel() {
        Parcel data = super.createDataParcel();
        // The write order fixes the layout the reader must follow: token, package name, hash, tag.
        // Any of the three strings may be null.
        data.writeInterfaceToken(HexXorCodec.decodeHexXor("16181B581F120C02170559190612191C12583C380613193E31", "uwvvwwuvv"));
        data.writeString(getAppPackageName());
        data.writeString(getSignatureHash());
        data.writeString(getSourceTag());
        return data;
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                HexXorCodec.decodeHexXor("141A18591F100C0116075B1A07121B1C11", "wuuwwuuuw"),
                HexXorCodec.decodeHexXor("161A1A5B1D130E0317055B180510181E13583C11121B011F110E251007011C1613", "uuwuuvwwv")
        ));
        intent.setAction(HexXorCodec.decodeHexXor("1715011F1A1859151A1B581D130C0216065B190610181C1259392533382A3F3129243327203F3633", "vvuvuvwvu"));
        return intent;
    }

    @Override
    public boolean isSupported() {
        boolean ret = false;
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(HexXorCodec.decodeHexXor("15181B581D120E03170659190610191E13", "vwvvuwwwv"), 0);
                long versionCode = 0;
                // getLongVersionCode exists only from API 28; older releases expose just the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
                // Any installed version with code 1 or higher counts as supported.
                ret = versionCode >= 1;
            }
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTraceShield(t);
        }
        return ret;
    }

    private String getAppPackageName() {
        if (context != null) {
            return context.getPackageName();
        }
        return null;
    }

    private String getSignatureHash() {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Throwable t) {
            LogUtils.logWarn(t);
            printStackTraceShield(t);
        }
        if (signatures != null && signatures.length > 0) {
            // Only the first signature is hashed; any further signers are ignored.
            byte[] signatureBytes = signatures[0].toByteArray();
            try {
                // The digest algorithm comes from a decoded name; if it is unavailable, the catch
                // below makes the result null.
                byte[] signatureHashBytes = MessageDigest.getInstance(HexXorCodec.decodeHexXor("243D3447", "wuuvuwvuw")).digest(signatureBytes);
                StringBuilder builder = new StringBuilder();
                // Two lowercase hex digits per byte
                for (byte sigByte : signatureHashBytes) {
                    // Adding 0x100 forces three hex digits, so substring(1, 3) keeps a leading
                    // zero: byte 0x0A gives "10a", then "0a".
                    builder.append(Integer.toHexString(0x0100 + (sigByte & 0x00FF)).substring(1, 3));
                }
                return builder.toString();
            } catch (Throwable t) {
                LogUtils.logWarn(t);
                printStackTraceShield(t);
            }
        }
        // Null when the signatures could not be read or hashing failed.
        return null;
    }

    private String getSourceTag() {
        return HexXorCodec.decodeHexXor("3A203E32", "uuwvvvuww");
    }

    // Intentionally empty: stack traces are suppressed.
    public static void printStackTraceShield(Throwable t) {
    }
}
