/*
 * Exchanges a per-key secret through the native bridge and keeps it AES-encrypted in AppPrefs.
 * fetchEncryptedPayload asks the native side for a session key, passes that key back to get a
 * second result, caches the first key base64-encoded under the caller's key, and returns a base64
 * JSON request holding the risk token and the second result. storeEncryptedValue must come next,
 * with that same key as key2: it decrypts the response with the cached key and re-encrypts it
 * under a key derived from key1 before saving. buildRequestPayload later reads the saved value,
 * decrypts it, has the native side process it with a time bucket, and wraps the output with the
 * risk token as base64 JSON.
 */
package com.dalveren.shpssdk.util;

import android.text.TextUtils;

import com.dalveren.shpssdk.DeviceInfoParcel;
import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.ntp.NetworkTimeInitializer;

import java.util.HashMap;

import org.json.JSONObject;

public class SecureChannel {
    private static final String filePrefix = com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("04135A", "wwwwwvuwv");
    private static final String secretKey = com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("3735353330", "vwvwuvwwv");
    /**
     * Filled by fetchEncryptedPayload and read by storeEncryptedValue; entries are never removed,
     * and this plain HashMap has no synchronization, so concurrent calls need coordination from
     * outside.
     */
    private static final HashMap<String, String> payloadCache = new HashMap<String, String>();

    public static String buildRequestPayload(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            // Saved under filePrefix + key by storeEncryptedValue; when nothing is saved, there is
            // no payload to build.
            String encKey = AppPrefs.getStringOr(filePrefix + key, "");
            if (TextUtils.isEmpty(encKey)) {
                return "";
            }

            // The AES key comes from padKey over key and secretKey at length 32, then base64;
            // storeEncryptedValue derives its key for key1 the same way, so this decrypts what it
            // saved.
            String encEncKey = CryptoUtils.base64Encode(CryptoUtils.padKey(key, secretKey, 32));
            String tKey = CryptoUtils.decryptAes(encKey, encEncKey);

            JSONObject object = new JSONObject();

            object.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("04131312", "wvvvuvwww"), tKey);
            // Dividing synced time by 3000 gives a value that changes every 3 seconds; for
            // example, 9000 ms gives 3, written in hex as "3".
            object.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("031E1B13", "wwvvuuwwu"), Long.toHexString(NetworkTimeInitializer.getSyncedTimeMillis() / 3000));
            object.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("1A1219", "vwwuuuvvv"), 6);

            // Success needs processId 1 and a non-empty appVersion; any other result falls through
            // to "".
            DeviceInfoParcel info = ShpsNativeBridge.createResult(20481, object.toString());
            if (info.processId == 1 && !TextUtils.isEmpty(info.appVersion)) {
                JSONObject wrapper = new JSONObject();

                wrapper.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("121106", "vwvvwuwwu"), SdkCore.getInstance().getRiskToken(RiskTokenManager.getInstance().getContext()));
                wrapper.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("031304161A1112", "uvvuuuwwu"), info.appVersion);

                String payloadText = wrapper.toString();
                payloadText = CryptoUtils.base64Encode(payloadText.getBytes());

                return payloadText;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    public static boolean storeEncryptedValue(String key1, String key2, String encryptedValue) {
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) || TextUtils.isEmpty(encryptedValue)) {
            return false;
        }

        try {
            // key2 must be a key already passed to fetchEncryptedPayload; otherwise nothing is
            // cached and the method returns false.
            String tKey2 = payloadCache.get(key2);
            if (!TextUtils.isEmpty(tKey2)) {
                // Decrypts with the cached base64 session key, then re-encrypts under the key
                // derived from key1, so that buildRequestPayload(key1) can read it.
                tKey2 = CryptoUtils.decryptAes(encryptedValue, tKey2);
                String tKey1 = CryptoUtils.base64Encode(CryptoUtils.padKey(key1, secretKey, 32));
                String enc = CryptoUtils.encryptAes(tKey2, tKey1);
                AppPrefs.putString(filePrefix + key1, enc);
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    public static String fetchEncryptedPayload(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            // Both native calls must report processId 3 with a non-empty sessionKey; anything else
            // returns "".
            DeviceInfoParcel resp = ShpsNativeBridge.createEmptyResult(20480);
            if (resp.processId != 3) {
                return "";
            }

            byte[] payload1 = resp.sessionKey;
            if (payload1 == null || payload1.length <= 0) {
                return "";
            }

            resp = ShpsNativeBridge.createBinaryResult(20482, payload1);
            if (resp.processId == 3) {
                byte[] payload2 = resp.sessionKey;
                if (payload2 != null && payload2.length > 0) {
                    JSONObject object = new JSONObject();

                    String encEncKey = SdkCore.getInstance().getRiskToken(RiskTokenManager.getInstance().getContext());

                    object.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("131306", "wuvuuuuuu"), encEncKey);
                    object.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("1C120F", "wwvvuuuuw"), CryptoUtils.base64Encode(resp.sessionKey));
                    object.put(com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("061C", "vwwwuvuwu"), com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor("46", "wuwvwvvwu"));

                    // The first native result is cached here, while the JSON above carries the
                    // second one.
                    String savedKey = CryptoUtils.base64Encode(payload1);
                    // Cached before returning, so the later storeEncryptedValue call can decrypt
                    // the response; fetching again with the same key replaces this entry.
                    payloadCache.put(key, savedKey);

                    String payloadText = object.toString();
                    payloadText = CryptoUtils.base64Encode(payloadText.getBytes());

                    return payloadText;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }
}
