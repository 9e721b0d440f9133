/*
 * Connectivity source. isConnected answers at the moment of the call, while observe registers a
 * Boolean callback and returns a non-null Function0 that the caller keeps to invoke later.
 */
package com.dalveren.app.infra.filedelivery.download.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ConnectionMonitor {
    boolean isConnected();

    @NotNull
    Function0<Unit> observe(@NotNull Function1<? super Boolean, Unit> function1);
}
