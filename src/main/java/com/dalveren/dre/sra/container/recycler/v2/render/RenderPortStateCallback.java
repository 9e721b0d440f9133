/*
 * Adapts DreRenderPortImpl.onStateResult to a Kotlin Function1: each invoke passes the
 * AtomicBoolean, the callback and the action given at construction, plus the argument cast to s.
 * The AtomicBoolean comes from the caller, so several callbacks can share one flag.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.s;

public final class RenderPortStateCallback implements Function1 {
    public final AtomicBoolean flag;
    public final Function1 callback;
    public final Function0 action;

    public RenderPortStateCallback(AtomicBoolean atomicBoolean, Function1 function1, Function0 function0) {
        this.flag = atomicBoolean;
        this.callback = function1;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Function0 function0 = this.action;
        return DreRenderPortImpl.onStateResult(flag, callback, function0, (s) obj);
    }
}
