/*
 * Prints the stack trace of a non-null Throwable only when BuildConfig2.FOR_PUBLIC is false, and
 * otherwise does nothing.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.dalveren.app.infra.BuildConfig2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StackTraceLogger implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th != null && !BuildConfig2.FOR_PUBLIC) {
            th.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
