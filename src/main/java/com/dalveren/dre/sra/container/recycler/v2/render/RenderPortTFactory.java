/*
 * Wraps DreRenderPort.supplyFactory as a Kotlin Function0; each invoke calls it afresh and returns
 * its result.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

import kotlin.jvm.functions.Function0;

public final class RenderPortTFactory implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return DreRenderPort.supplyFactory();
    }
}
