/*
 * Binds a workflow, an intent and a boolean so that a CommitBatch arriving later is passed,
 * together with them, to SraRecyclerCommandWorkflow.onCommitBatch.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction;

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation;

import kotlin.jvm.functions.Function1;

public final class CommitBatchIntentCallback implements Function1 {
    public final SraRecyclerCommandWorkflow workflow;
    public final SraRecyclerMutation.Intent intent;
    public final boolean flag;

    /**
     * The constructor takes the intent before the workflow, while onCommitBatch receives the
     * workflow first; keep this order in mind when creating one.
     */
    public CommitBatchIntentCallback(SraRecyclerMutation.Intent intent, SraRecyclerCommandWorkflow sraRecyclerCommandWorkflow, boolean z) {
        this.workflow = sraRecyclerCommandWorkflow;
        this.intent = intent;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean flag = this.flag;
        CommitBatch batch = (CommitBatch) obj;
        return SraRecyclerCommandWorkflow.onCommitBatch(workflow, intent, flag, batch);
    }
}
