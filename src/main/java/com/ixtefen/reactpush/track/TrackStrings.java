/*
 * Helper for building a delimited string one segment at a time.
 */
package com.ixtefen.reactpush.track;

public final class TrackStrings {
    // Appends str and c to the given builder, flushes it into sBuilder and starts a new builder with item
    public static StringBuilder append(StringBuilder $this$append, final String str, final char c, final StringBuilder sBuilder, final String item) {
        // Example: a builder holding a, with str b, c ',' and item x, leaves sBuilder ending in
        // ab, and returns a new builder holding x.
        $this$append.append(str);
        $this$append.append(c);
        sBuilder.append($this$append.toString());
        StringBuilder newBuilder = new StringBuilder(item);
        return newBuilder;
    }
}
