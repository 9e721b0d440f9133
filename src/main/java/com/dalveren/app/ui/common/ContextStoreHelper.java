package com.dalveren.app.ui.common;

import com.dalveren.app.data.store.ContextStore;

/** Gives a screen the user's context store. */
public class ContextStoreHelper {

    public final ContextStore contextStore;

    public ContextStoreHelper(ContextStore contextStore) {
        this.contextStore = contextStore;
    }
}
