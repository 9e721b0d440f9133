/*
 * Stand-in for the MMS endpoint SDK's argument checks (README.md, "Stand-ins"): a null where its
 * callers declare a value fails at once, naming the parameter.
 */
package com.dalveren.sz.endpoint;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
