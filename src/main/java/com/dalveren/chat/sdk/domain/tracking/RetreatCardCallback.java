package com.dalveren.chat.sdk.domain.tracking;

/** A tracked card callback, kept with the time it was made; StaleEntryPredicate drops old ones. */
public final class RetreatCardCallback {
    public long timestamp;
}
