/*
 * Predicate over map entries whose values are RetreatCardCallback, judged against a currentTime
 * fixed at construction.
 */
package com.dalveren.chat.sdk.domain.tracking;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class StaleEntryPredicate implements Function1 {
    public final long currentTime;

    public StaleEntryPredicate(long currentTime) {
        this.currentTime = currentTime;
    }

    // True when the entry's callback is more than one day old
    @Override
    public final Object invoke(Object entry) {
        long timestamp = ((RetreatCardCallback) ((Map.Entry) entry).getValue()).timestamp;
        // The bound is strict: a timestamp exactly 86400000 before currentTime still gives false.
        return currentTime - timestamp > 86400000L;
    }
}
