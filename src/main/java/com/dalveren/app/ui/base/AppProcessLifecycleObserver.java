/*
 * Publishes whether the app is in the foreground through one shared observer. The lifecycle
 * callbacks write to a state flow that other code reads through the read-only view.
 */
package com.dalveren.app.ui.base;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance whose foreground flow starts at false and changes only when onStart or onStop runs;
 * the other callbacks leave it untouched.
 */
public final class AppProcessLifecycleObserver implements DefaultLifecycleObserver {
    @NotNull
    public static final AppProcessLifecycleObserver instance = new AppProcessLifecycleObserver();
    public static boolean isForeground;

    /**
     * Writable backing flow, seeded with FALSE so collectors get "background" until the first
     * onStart arrives.
     */
    @NotNull
    public static final MutableStateFlow<Boolean> mutableForeground = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * The same flow object typed as StateFlow, so readers cannot call setValue through this
     * reference.
     */
    @NotNull
    public static final StateFlow<Boolean> foreground = mutableForeground;

    /**
     * Private so the static instance is the only observer, and every caller shares one flow.
     */
    private AppProcessLifecycleObserver() {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onCreate(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onResume(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onStop(@NotNull LifecycleOwner owner) {
        // Going to STOPPED counts as leaving the foreground.
        mutableForeground.setValue(Boolean.FALSE);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onPause(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onStart(@NotNull LifecycleOwner owner) {
        // Reaching STARTED counts as entering the foreground, even before onResume.
        mutableForeground.setValue(Boolean.TRUE);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
    }
}
