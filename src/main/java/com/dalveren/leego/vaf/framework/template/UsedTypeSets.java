package com.dalveren.leego.vaf.framework.template;

import java.util.LinkedHashSet;
import java.util.Set;

/*
 * Own code of the app that the build outlined into com.facebook.react (the library holds no such class): a new empty
 * mutable set, as the virtual view's template loading (TemplateLoadManager) makes its sets of used template types.
 */
public final class UsedTypeSets {
    private UsedTypeSets() {
    }

    public static <T> Set<T> newSet() {
        return new LinkedHashSet<>();
    }
}
