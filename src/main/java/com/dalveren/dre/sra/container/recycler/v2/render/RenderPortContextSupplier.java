/*
 * Exposes DreRenderPortImpl.supplyContext as a Kotlin Function0, calling it anew on every invoke
 * with no caching.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

import kotlin.jvm.functions.Function0;

public final class RenderPortContextSupplier implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return DreRenderPortImpl.supplyContext();
    }
}
