/*
 * Adapts SraRecyclerNodeStateTransferDispatcher.mapNodeState to a Kotlin Function1; the argument
 * is cast to DREViewBase, so any other type throws ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

import kotlin.jvm.functions.Function1;

public final class NodeStateTransferMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SraRecyclerNodeStateTransferDispatcher.mapNodeState((DREViewBase) obj);
    }
}
