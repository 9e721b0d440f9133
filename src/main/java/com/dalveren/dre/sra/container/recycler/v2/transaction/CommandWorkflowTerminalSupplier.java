/*
 * Captures an AtomicBoolean, a callback, a workflow and a Terminal so that
 * SraRecyclerCommandWorkflow.onTerminal can be run later as a no-argument Kotlin function. Every
 * field is final, so each invoke passes the same four values; the AtomicBoolean comes from the
 * caller and may be shared with other callbacks that receive the same instance.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommandWorkflowTerminalSupplier implements Function0 {
    public final AtomicBoolean flag;
    public final Function1 callback;
    public final SraRecyclerCommandWorkflow workflow;
    public final Terminal terminal;

    public CommandWorkflowTerminalSupplier(AtomicBoolean atomicBoolean, Function1 function1, SraRecyclerCommandWorkflow sraRecyclerCommandWorkflow, Terminal terminal) {
        this.flag = atomicBoolean;
        this.callback = function1;
        this.workflow = sraRecyclerCommandWorkflow;
        this.terminal = terminal;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SraRecyclerCommandWorkflow sraRecyclerCommandWorkflow = this.workflow;
        Terminal terminal = this.terminal;
        return SraRecyclerCommandWorkflow.onTerminal(flag, callback, sraRecyclerCommandWorkflow, terminal);
    }
}
