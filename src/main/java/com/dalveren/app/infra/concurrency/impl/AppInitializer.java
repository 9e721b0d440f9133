/*
 * Declares one hook that receives the Application for initialization.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

/**
 * Extension point that receives the application.
 */
public interface AppInitializer {
    void initialize(@NotNull Application application);
}
