/*
 * Declares the "apm" disk-cleanup callback, which points the disk usage manager at one fixed
 * folder inside the app's internal files directory. It opts out of active cleaning and its cleanup
 * method is empty, so it deletes nothing itself.
 */
package com.dalveren.app.diskusagemanager.callback.business;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.diskusagemanager.data.CleanupData;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ApmCleanupCallback implements DiskUsageManager.DiskCleanUpCallback {
    @NotNull
    @Override
    public String getName() {
        return "apm";
    }

    @Override
    public boolean shouldCleanActively() {
        return false;
    }

    @Override
    public void cleanup(@NotNull CleanupData data) {
    }

    @NotNull
    @Override
    public List<String> getDirectories() {
        return CollectionsKt.listOf("" + ShopeeApplication.getInstance().getFilesDir() + File.separatorChar + "com.google.firebase.crashlytics-ndk");
    }
}
