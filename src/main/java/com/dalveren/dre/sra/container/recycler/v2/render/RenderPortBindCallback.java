/*
 * Adapts DreRenderPortImpl.onBindResult to a Kotlin Function1, passing the caller-supplied
 * AtomicBoolean, the wrapped callback and the argument cast to s; a shared flag lets several
 * callbacks see one state.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.s;

public final class RenderPortBindCallback implements Function1 {
    public final AtomicBoolean flag;
    public final Function1 callback;

    public RenderPortBindCallback(AtomicBoolean atomicBoolean, Function1 function1) {
        this.flag = atomicBoolean;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Function1 function1 = this.callback;
        return DreRenderPortImpl.onBindResult(flag, function1, (s) obj);
    }
}
