/*
 * Turns strings into text through a native byte transform chosen by an AegisMethod. Each public
 * fire overload returns null for null or empty content and encodes its inputs as UTF-8. It passes
 * the enum's ordinal as the method number to the matching native fire, then turns the returned
 * bytes into a string. The three Base64 methods become text and all others become lowercase hex.
 */
package com.dalveren.sz.reinforce;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class Aegis {
    static {
        // The library is loaded once, when the class initializes, so it is ready before any native
        // fire call.
        System.loadLibrary("shopeeaegis");
    }

    public static String fire(AegisMethod aegisMethod, String content, String cipherText) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            // The ordinal is the native method selector, so reordering AegisMethod constants
            // changes which transform runs; content goes as the first array and cipherText as the
            // second.
            byte[] result = Aegis.fire(aegisMethod.ordinal(), content.getBytes("UTF-8"), cipherText.getBytes("UTF-8"));
            if (result != null) {
                // Base64 methods already yield text; everything else is returned as hex
                return aegisMethod == AegisMethod.AEGIS_B64 || aegisMethod == AegisMethod.AEGIS_AES_CBC_B64 || aegisMethod == AegisMethod.AEGIS_IV_AES_CBC_B64 ? new String(result) : convertByteArrayToHex(result);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String fire(AegisMethod aegisMethod, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            byte[] result = Aegis.fire(aegisMethod.ordinal(), content.getBytes("UTF-8"));
            if (result != null) {
                return aegisMethod == AegisMethod.AEGIS_B64 || aegisMethod == AegisMethod.AEGIS_AES_CBC_B64 || aegisMethod == AegisMethod.AEGIS_IV_AES_CBC_B64 ? new String(result) : convertByteArrayToHex(result);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String convertByteArrayToHex(byte[] arrayBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte arrayByte : arrayBytes) {
            // Masking with 0xFF reads the byte as unsigned: byte -1 becomes 255 and prints "ff",
            // while byte 10 prints "a" and is padded below to "0a", so each byte yields two
            // characters.
            String hex = Integer.toHexString(arrayByte & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }


    private static native byte[] fire(int method, byte[] plainText);

    private static native byte[] fire(int method, byte[] cipherText, byte[] keyText);
};
