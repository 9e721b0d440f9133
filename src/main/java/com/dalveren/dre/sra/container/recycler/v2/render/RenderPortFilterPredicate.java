/*
 * Bridges a Kotlin Function1 into a Java Predicate: each test hands the object and the filter
 * fixed at construction to DreRenderPortImpl.matchesFilter and returns its answer.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class RenderPortFilterPredicate implements Predicate {
    public final Function1 filter;

    public RenderPortFilterPredicate(Function1 function1) {
        this.filter = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return DreRenderPortImpl.matchesFilter(obj, filter);
    }
}
