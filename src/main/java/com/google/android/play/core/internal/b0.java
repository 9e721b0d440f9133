package com.google.android.play.core.internal;

import java.util.Collections;
import java.util.List;

/** The app's list helpers that its build outlined into this package. */
public final class b0 {

    private b0() {
    }

    /** A list that holds the one element. */
    public static <T> List<T> e(T element) {
        return Collections.singletonList(element);
    }
}
