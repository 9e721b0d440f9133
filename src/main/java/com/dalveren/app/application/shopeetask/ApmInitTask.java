/*
 * Prepares the app init helper and then starts the APM reporter. Any Throwable from the start is
 * swallowed so startup continues, while failures in prepare still propagate.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.util.AppInitHelper;

import org.jetbrains.annotations.NotNull;

public class ApmInitTask extends ShopeeTask {
    @Override
    public void execute(@NotNull String taskKey) {
        AppInitHelper.prepare();
        try {
            ApmReporter.start();
        } catch (Throwable e) {
            // Catch Apm Init Error now
        }
    }

    protected ApmInitTask() {
        super(null, false, null);
    }
}
