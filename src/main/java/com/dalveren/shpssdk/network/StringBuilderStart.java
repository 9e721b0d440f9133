package com.dalveren.shpssdk.network;

/**
 * Own code of the app that the build outlined into androidx.constraintlayout.core (the library
 * holds no such class): a new StringBuilder holding text.
 */
public final class StringBuilderStart {
    private StringBuilderStart() {
    }

    public static StringBuilder of(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
