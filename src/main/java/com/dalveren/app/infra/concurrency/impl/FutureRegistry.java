/*
 * Keeps one shared instance and a static HashMap that maps any owner object to its list of Future
 * handles.
 */
package com.dalveren.app.infra.concurrency.impl;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

/**
 * Stores futures per owner key.
 */
public final class FutureRegistry {
    @NotNull
    public static final FutureRegistry instance = new FutureRegistry();
    @NotNull
    public static final HashMap<Object, List<Future<?>>> pendingFutures = new HashMap<>();
}
