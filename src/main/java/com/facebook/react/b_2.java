package com.facebook.react;

import java.util.LinkedHashSet;
import java.util.Set;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such class): a new empty
 * mutable set, as the virtual view's template loading (TemplateLoadManager) makes its sets of used template types.
 */
public final class b_2 {
    private b_2() {
    }

    public static <T> Set<T> a() {
        return new LinkedHashSet<>();
    }
}
