/*
 * Receives visible-position ranges as a ChatImpressionSource and lifecycle changes as a
 * LifecycleEventObserver. ON_STOP is the only lifecycle event with special handling.
 */
package com.dalveren.app.ui.chat2.tracking;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.app.ui.chat2.ChatImpressionSource;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class ChatMessageSubViewImpressionTracker implements ChatImpressionSource, LifecycleEventObserver {

    @Override // com.dalveren.app.ui.chat2.ChatImpressionSource
    public void onVisibleRangeChanged(int firstIndex, int lastIndex) {
        new LinkedHashSet<>();
        if (firstIndex <= lastIndex) {
            for (; firstIndex != lastIndex; firstIndex++) {
            }
        }
        throw null;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
        // Every event other than ON_STOP returns without doing anything.
        switch (event) {
            case ON_STOP:
                throw null;
            default:
                return;
        }
    }
}
