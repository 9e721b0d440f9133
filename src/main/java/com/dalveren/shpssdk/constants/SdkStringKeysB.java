/*
 * Each constant is produced at class initialization by HexXorCodec.decodeHexXor from a hex literal
 * and a nine-character key. The output is two or three bytes before UTF-8 decoding, matching four
 * or six hex digits.
 */
package com.dalveren.shpssdk.constants;

import com.dalveren.shpssdk.codec.HexXorCodec;

public class SdkStringKeysB {
    /**
     * Only the first two key characters matter here, since the input decodes to two bytes.
     */
    public static final String KEY_B1 = HexXorCodec.decodeHexXor("3946", "vvwuvuvuw");
    public static final String KEY_B2 = HexXorCodec.decodeHexXor("3846", "wwuvwvvww");
    public static final String KEY_B3 = HexXorCodec.decodeHexXor("3A47", "uuuwwuuvv");
    public static final String KEY_B4 = HexXorCodec.decodeHexXor("3A44", "uwuvuwuvv");
    public static final String KEY_B5 = HexXorCodec.decodeHexXor("3A42", "uvwvvuwww");
    public static final String KEY_B6 = HexXorCodec.decodeHexXor("3842", "wwvwwuvuu");
    public static final String KEY_B7 = HexXorCodec.decodeHexXor("3A4441", "uuvuwwvvv");
    public static final String KEY_B8 = HexXorCodec.decodeHexXor("39464F", "vwwvwwwuw");
    public static final String KEY_B9 = HexXorCodec.decodeHexXor("3A4545", "uwvwuvvwv");
    public static final String KEY_B10 = HexXorCodec.decodeHexXor("394541", "vwuuuvvww");
    public static final String KEY_B11 = HexXorCodec.decodeHexXor("39454F", "vwvuuvuuw");
    public static final String KEY_B12 = HexXorCodec.decodeHexXor("394647", "vuvuuvvuv");
}
