/*
 * Adapts SraRecyclerCommandWorkflow.mapCompletionResult to a Kotlin Function1, casting its
 * argument to SraRecyclerCommandCompletion.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction;

import kotlin.jvm.functions.Function1;

public final class CommandCompletionResultMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SraRecyclerCommandWorkflow.mapCompletionResult((SraRecyclerCommandCompletion) obj);
    }
}
