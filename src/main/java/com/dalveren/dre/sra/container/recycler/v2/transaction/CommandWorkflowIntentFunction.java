/*
 * Binds a workflow, a boolean and an intent into a Kotlin Function3 whose three arguments are
 * cast, in order, to WorkToken, CommittedSnapshot and SraRecyclerTransactionCandidate and
 * forwarded to SraRecyclerCommandWorkflow.onWorkCandidate.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction;

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation;

import kotlin.jvm.functions.Function3;

public final class CommandWorkflowIntentFunction implements Function3 {
    public final SraRecyclerCommandWorkflow workflow;
    public final boolean flag;
    public final SraRecyclerMutation.Intent intent;

    /**
     * Parameter order is intent, workflow, flag, but onWorkCandidate is called with workflow,
     * flag, intent.
     */
    public CommandWorkflowIntentFunction(SraRecyclerMutation.Intent intent, SraRecyclerCommandWorkflow sraRecyclerCommandWorkflow, boolean z) {
        this.workflow = sraRecyclerCommandWorkflow;
        this.flag = z;
        this.intent = intent;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return SraRecyclerCommandWorkflow.onWorkCandidate(workflow, flag, intent, (WorkToken) obj, (CommittedSnapshot) obj2,
                (SraRecyclerTransactionCandidate) obj3);
    }
}
