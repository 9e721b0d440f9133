/*
 * Runnable adapter that invokes a Kotlin Function0 when run and ignores its return value.
 */
package com.dalveren.app.ui.chat2;

import kotlin.jvm.functions.Function0;

public final class InvokeFunctionTask implements Runnable {

    public final Function0 action;

    public InvokeFunctionTask(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
