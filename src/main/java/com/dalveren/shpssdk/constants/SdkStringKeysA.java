/*
 * Each constant is built during class initialization by passing a hex literal and a nine-character
 * key to HexXorCodec.decodeHexXor. Four hex digits give two bytes and six give three, so only the
 * first two or three key characters affect each result. An exception thrown there would fail
 * loading of the class.
 */
package com.dalveren.shpssdk.constants;

import com.dalveren.shpssdk.codec.HexXorCodec;

public final class SdkStringKeysA {
    public static final String KEY_A1 = HexXorCodec.decodeHexXor("2346", "wuwuwwwww");
    public static final String KEY_A2 = HexXorCodec.decodeHexXor("2143", "uvvvwvuvv");
    public static final String KEY_A3 = HexXorCodec.decodeHexXor("2142", "uuuuvwwvu");
    public static final String KEY_A4 = HexXorCodec.decodeHexXor("214E", "uvwuuuuwv");
    public static final String KEY_A5 = HexXorCodec.decodeHexXor("214C", "uuvwuwwvw");
    public static final String KEY_A6 = HexXorCodec.decodeHexXor("224645", "vwuuvwvvu");
    public static final String KEY_A7 = HexXorCodec.decodeHexXor("224644", "vwuwuwwwv");
    public static final String KEY_A8 = HexXorCodec.decodeHexXor("224745", "vvwuwvuww");
    public static final String KEY_A9 = HexXorCodec.decodeHexXor("214646", "uwuvwuwww");
    public static final String KEY_A10 = HexXorCodec.decodeHexXor("234441", "wuuwwuvuu");
}
