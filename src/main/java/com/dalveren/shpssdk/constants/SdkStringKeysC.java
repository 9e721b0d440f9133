/*
 * Each of the thirty-two constants is built during class initialization by
 * HexXorCodec.decodeHexXor from a hex literal and a nine-character key. Apart from the two-byte
 * first two, every input has six hex digits and so decodes to three bytes. As a result, only the
 * first three key characters take part in the XOR and the rest of each key is never reached.
 */
package com.dalveren.shpssdk.constants;

import com.dalveren.shpssdk.codec.HexXorCodec;

public final class SdkStringKeysC {
    /**
     * Four hex digits make this one of only two constants decoded from two bytes.
     */
    public static final String KEY_C1 = HexXorCodec.decodeHexXor("2446", "wuvvvuwww");
    public static final String KEY_C2 = HexXorCodec.decodeHexXor("244F", "wvuvuuwwv");
    public static final String KEY_C3 = HexXorCodec.decodeHexXor("254747", "vvwuuwwww");
    public static final String KEY_C4 = HexXorCodec.decodeHexXor("244646", "wwwvuwvww");
    public static final String KEY_C5 = HexXorCodec.decodeHexXor("264647", "uwuvwvvuv");
    public static final String KEY_C6 = HexXorCodec.decodeHexXor("254441", "vuvuuvwuw");
    /**
     * KEY_C13 uses the same hex literal, but its first three key characters differ, so the two
     * constants need not be equal.
     */
    public static final String KEY_C7 = HexXorCodec.decodeHexXor("26474F", "uvwvuvvuv");
    public static final String KEY_C8 = HexXorCodec.decodeHexXor("24464F", "wwvwuwwww");
    public static final String KEY_C9 = HexXorCodec.decodeHexXor("264546", "uwvvvuwuw");
    public static final String KEY_C10 = HexXorCodec.decodeHexXor("264744", "uuuuuwwww");
    public static final String KEY_C11 = HexXorCodec.decodeHexXor("244541", "wwwwwvwvv");
    public static final String KEY_C12 = HexXorCodec.decodeHexXor("25474F", "vuwvwwuvu");
    public static final String KEY_C13 = HexXorCodec.decodeHexXor("26474F", "uuvuwuvww");
    public static final String KEY_C14 = HexXorCodec.decodeHexXor("264645", "uuwvwuvuw");
    /**
     * KEY_C22 shares this hex literal with a key that differs in its second character, so the
     * middle byte of the two results differs.
     */
    public static final String KEY_C15 = HexXorCodec.decodeHexXor("264246", "uvvvvvvuv");
    public static final String KEY_C16 = HexXorCodec.decodeHexXor("264241", "uvuwuuuvu");
    public static final String KEY_C17 = HexXorCodec.decodeHexXor("254242", "vvwwuwwuu");
    public static final String KEY_C18 = HexXorCodec.decodeHexXor("264143", "uuuvuwuvu");
    public static final String KEY_C19 = HexXorCodec.decodeHexXor("264340", "uwwuwvwwu");
    public static final String KEY_C20 = HexXorCodec.decodeHexXor("25414E", "vuvuvvwvu");
    public static final String KEY_C21 = HexXorCodec.decodeHexXor("25434F", "vwvuwwvwv");
    public static final String KEY_C22 = HexXorCodec.decodeHexXor("264246", "uwvwuvuuv");
    public static final String KEY_C23 = HexXorCodec.decodeHexXor("244247", "wwvwvvvvw");
    public static final String KEY_C24 = HexXorCodec.decodeHexXor("264245", "uwwwvuwwu");
    public static final String KEY_C25 = HexXorCodec.decodeHexXor("254344", "vvwvvvuvv");
    public static final String KEY_C26 = HexXorCodec.decodeHexXor("24434E", "wvvvwvvvv");
    public static final String KEY_C27 = HexXorCodec.decodeHexXor("25424F", "vwvuwwwuw");
    public static final String KEY_C28 = HexXorCodec.decodeHexXor("254047", "vvwvvwwuw");
    public static final String KEY_C29 = HexXorCodec.decodeHexXor("244146", "wwwuvwvwu");
    public static final String KEY_C30 = HexXorCodec.decodeHexXor("254145", "vwwuwwwuv");
    public static final String KEY_C31 = HexXorCodec.decodeHexXor("244E4C", "wvuvwvwuw");
    public static final String KEY_C32 = HexXorCodec.decodeHexXor("244E46", "wwvuvuvuu");
}
