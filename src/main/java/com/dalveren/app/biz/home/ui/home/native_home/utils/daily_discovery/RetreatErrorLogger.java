/*
 * Callback for retreat request errors that prints the throwable's stack trace only when
 * BuildConfig2.FOR_PUBLIC is false. A null error is ignored, and Unit is returned so it fits a
 * Kotlin Function1.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.dalveren.app.infra.BuildConfig2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Prints the stack trace of a retreat error in non-public builds.
public final class RetreatErrorLogger implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        Throwable error = (Throwable) p1;
        if (error != null && !BuildConfig2.FOR_PUBLIC) {
            error.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
