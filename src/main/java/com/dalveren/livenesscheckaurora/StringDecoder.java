package com.dalveren.livenesscheckaurora;

/**
 * The liveness check's hidden strings. The first commit holds each of them as an empty string,
 * and they stay hidden: decode hands back the text that it is given, as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
