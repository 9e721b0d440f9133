/*
 * Turns a hex string into text: hexToBytes packs each pair of hex digits into one byte, xorWithKey
 * XORs those bytes in place against the key's characters, repeating the key as needed, and
 * decodeHexXor reads the result as UTF-8.
 */
package com.dalveren.shpssdk.codec;

import java.io.UnsupportedEncodingException;

/**
 * 字符串还原：将十六进制输入解码为字节后与密钥循环异或，得到明文。
 */
public class HexXorCodec {

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private static final String UTF8_NAME = "UTF-8";

    /**
     * 判断密文长度的两倍是否达到 65535。
     */
    public static boolean isTooLong(String hexCipher, String keyBytesString) {
        // Compares twice the character count with 65535: 32767 characters gives 65534 and false,
        // while 32768 gives 65536 and true; null gives false.
        return hexCipher != null && hexCipher.length() * 2 >= Character.MAX_VALUE;
    }

    public static String decodeHexXor(String hexCipher, String keyBytesString) {
        String out;
        try {
            out = new String(xorWithKey(hexToBytes(hexCipher), keyBytesString), UTF8_NAME);
        } catch (UnsupportedEncodingException e) {
            // Rebuilds the bytes from scratch and decodes them with the platform default charset.
            out = new String(xorWithKey(hexToBytes(hexCipher), keyBytesString));
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            int index = i / 2;
            // For "4A", 4 shifted left four bits is 64, plus 10 gives 74; an odd length makes
            // charAt(i + 1) throw.
            int first = (Character.digit(hex.charAt(i), 16) << 4);
            int second = Character.digit(hex.charAt(i + 1), 16);
            data[index] = (byte) (first + second);
        }

        return data;
    }

    private static byte[] xorWithKey(byte[] hexCipher, String keyBytesString) {
        int strLength = hexCipher.length;
        byte strBits;
        int length = keyBytesString.length();
        int pos = 0;

        for (int i = 0; i < strLength; i++) {
            if (pos >= length) {
                pos = 0;
            }
            // Only the low eight bits of each key char are used; with a nine-char key, byte 9
            // reuses char 0.
            strBits = (byte) keyBytesString.charAt(pos);
            hexCipher[i] = (byte) (hexCipher[i] ^ strBits);
            pos++;
        }

        return hexCipher;

    }

}
