/*
 * Adapts SraRecyclerCommandWorkflow.mapTerminal to a Kotlin Function1, casting its argument to
 * Terminal.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction;

import kotlin.jvm.functions.Function1;

public final class CommandWorkflowTerminalMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SraRecyclerCommandWorkflow.mapTerminal((Terminal) obj);
    }
}
