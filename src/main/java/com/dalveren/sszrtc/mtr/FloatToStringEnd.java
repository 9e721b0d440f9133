package com.dalveren.sszrtc.mtr;

/*
 * Own code of the app that the build outlined into androidx.window.layout (the library holds no such class): ends a
 * toString by appending the last float and the closing character, as the RTC SDK's MTRConfig does.
 */
public final class FloatToStringEnd {
    private FloatToStringEnd() {
    }

    public static String endWith(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
