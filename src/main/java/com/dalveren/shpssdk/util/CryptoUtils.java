/*
 * Static helpers for a symmetric cipher round trip, Base64 conversion, message digests written as
 * lowercase hex, key padding and a chained-XOR string decoder. encryptAes and decryptAes mirror
 * each other: both Base64-decode the key, use its first half as the IV and use the same decoded
 * algorithm and transformation names, so text from one is read back by the other only with the
 * same key. hashString, hashBytes and getCertificateHash all finish in toHexString. Algorithm,
 * charset and transformation names come from HexXorCodec.decodeHexXor on every call, and the class
 * keeps no state.
 */
package com.dalveren.shpssdk.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.shpssdk.codec.HexXorCodec;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Receives the errors caught by decodeWithKey, hashString and hashBytes; its body is empty, so
     * nothing is logged.
     */
    public static void printStackTrace(Throwable t) {
    }

    /**
     * Returns "" when either argument is empty. Otherwise it encrypts the UTF-8 bytes and returns
     * the output as Base64 without line wrapping; cipher exceptions reach the caller.
     */
    public static String encryptAes(String content, String base64Key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(base64Key)) {
            byte[] keyBytes = base64Decode(base64Key);
            SecretKeySpec aesKeySpec = new SecretKeySpec(keyBytes, HexXorCodec.decodeHexXor("", ""));
            byte[] plainTextBytes = content.getBytes(StandardCharsets.UTF_8);

            // The IV is the first half of the decoded key. For example, a 16-byte key gives an
            // 8-byte IV made of key bytes 0 to 7, and decryptAes derives it the same way.
            byte[] iv = new byte[keyBytes.length / 2];
            System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length / 2);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance(HexXorCodec.decodeHexXor("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, aesKeySpec, ivSpec);

            byte[] encBytes = cipher.doFinal(plainTextBytes);
            return base64Encode(encBytes);
        } else {
            return "";
        }
    }

    /**
     * Base64.DEFAULT accepts input that contains line breaks; malformed input throws
     * IllegalArgumentException, which neither cipher method catches.
     */
    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * NO_WRAP keeps the result on one line with no trailing newline.
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Hashes the encoded public key minus its first 24 bytes and returns lowercase hex. A null
     * certificate, an encoding of 24 bytes or fewer, or a digest failure all yield "". For a
     * 30-byte encoding, bytes 24 to 29 (six bytes) are hashed.
     */
    public static String getCertificateHash(X509Certificate cert) {
        if (cert == null) {
            return "";
        } else {
            PublicKey publicKey = cert.getPublicKey();
            byte[] encodedPublicKey = publicKey.getEncoded();
            if (encodedPublicKey != null && encodedPublicKey.length >= 25) {
                byte[] publicKeyModulus = new byte[encodedPublicKey.length - 24];
                int j = 0;

                // i and j advance together, so j is always i minus 24.
                for (int i = 24; i < encodedPublicKey.length; j++) {
                    publicKeyModulus[j] = encodedPublicKey[i];
                    i++;
                }

                byte[] publicKeyModulusHash;
                try {
                    MessageDigest md = MessageDigest.getInstance(HexXorCodec.decodeHexXor("", ""));
                    md.update(publicKeyModulus);
                    publicKeyModulusHash = md.digest();
                } catch (Throwable t) {
                    return "";
                }

                return toHexString(publicKeyModulusHash);
            } else {
                return "";
            }
        }
    }

    /**
     * Returns null for an empty key. A key at least keyLength long is cut to keyLength; a shorter
     * key is extended by cycling through dic from its start. For example, key "ab", dic "xyz" and
     * keyLength 6 give "abxyzx". Bytes use the platform default charset.
     */
    public static byte[] padKey(String key, String dic, int keyLength) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            String padded;
            if (key.length() >= keyLength) {
                padded = key.substring(0, keyLength);
            } else {
                // An empty dic is replaced by a decoded default before its length is used as the
                // modulus.
                if (TextUtils.isEmpty(dic)) {
                    dic = HexXorCodec.decodeHexXor("", "");
                }

                int dicLen = dic.length();
                StringBuilder result = new StringBuilder(key);

                int repeatIndex = 0;
                for (int index = key.length(); index < keyLength; ++repeatIndex) {
                    result.append(dic.charAt(repeatIndex % dicLen));
                    ++index;
                }

                padded = result.toString();
            }

            return padded.getBytes();
        }
    }

    /**
     * Each byte becomes hex text. Negative bytes are moved into 0 to 255, so -1 becomes 255 and
     * then "ff". Values under 16 get the decoded prefix first, because Integer.toHexString returns
     * a single digit for them.
     */
    public static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; ++i) {
            int value = bytes[i];
            if (value < 0) {
                value += 256;
            }

            if (value < 16) {
                sb.append(HexXorCodec.decodeHexXor("", ""));
            }

            sb.append(Integer.toHexString(value));
        }

        return sb.toString().toLowerCase();
    }

    /**
     * Reverses a chained XOR. Each byte after the first is XORed with the encoded byte before it,
     * and the first byte is XORed with the character at keyIndex of the decoded key. Any failure
     * returns null, such as an empty payload, bad Base64 or a keyIndex outside the key.
     */
    public static String decodeWithKey(String base64String, int keyIndex) {
        try {
            String DECODE_KEY = HexXorCodec.decodeHexXor("", "");
            byte[] decodeBytes = Base64.decode(base64String, Base64.NO_WRAP);
            int KeyLength = decodeBytes.length;
            char decodeChar = DECODE_KEY.charAt(keyIndex);

            // The loop runs from the end, so decodeBytes[j - 1] still holds its encoded value when
            // it is used. For encoded bytes [e0, e1, e2] and key char k, the result is [e0^k,
            // e1^e0, e2^e1].
            for (int j = KeyLength - 1; j > 0; --j) {
                decodeBytes[j] = (byte) (decodeBytes[j] ^ decodeBytes[j - 1]);
            }

            decodeBytes[0] = (byte) (decodeBytes[0] ^ decodeChar);
            String decodeStr = new String(decodeBytes, HexXorCodec.decodeHexXor("", ""));
            return decodeStr;
        } catch (Throwable t) {
            printStackTrace(t);
            return null;
        }
    }

    /**
     * Returns "" for empty input or when encoding with the decoded charset fails; otherwise it
     * returns the hex digest from hashBytes.
     */
    public static String hashString(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] bytes = str.getBytes(HexXorCodec.decodeHexXor("", ""));
                return hashBytes(bytes);
            } catch (Throwable t) {
                printStackTrace(t);
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Reverses encryptAes with the same key-derived IV and the same decoded names, then reads the
     * plaintext as UTF-8. Empty arguments give "", and cipher exceptions, for example from a wrong
     * key, reach the caller.
     */
    public static String decryptAes(String encBase64, String base64Key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (!TextUtils.isEmpty(encBase64) && !TextUtils.isEmpty(base64Key)) {
            byte[] keyBytes = base64Decode(base64Key);
            SecretKeySpec aesKeySpec = new SecretKeySpec(keyBytes, HexXorCodec.decodeHexXor("", ""));
            byte[] encBytes = base64Decode(encBase64);

            byte[] iv = new byte[keyBytes.length / 2];
            System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length / 2);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance(HexXorCodec.decodeHexXor("", ""));
            cipher.init(Cipher.DECRYPT_MODE, aesKeySpec, ivSpec);
            byte[] plainTextBytes = cipher.doFinal(encBytes);

            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } else {
            return "";
        }
    }

    /**
     * Any failure, including an algorithm name the platform does not provide, yields "" instead of
     * an exception.
     */
    public static String hashBytes(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance(HexXorCodec.decodeHexXor("", ""));
            md.update(bytes);
            byte[] hashedBytes = md.digest();
            return toHexString(hashedBytes);
        } catch (Throwable t) {
            printStackTrace(t);
            return "";
        }
    }
}
