/*
 * Declares the "mmc" disk-cleanup callback, whose one directory is the "effect_sdk" folder under
 * the app's internal files directory. Active cleaning is declined and cleanup is empty, so the
 * callback deletes nothing itself.
 */
package com.dalveren.app.diskusagemanager.callback.business;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.diskusagemanager.data.CleanupData;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MmcCleanupCallback implements DiskUsageManager.DiskCleanUpCallback {

    @NotNull
    @Override
    public String getName() {
        return "mmc";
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
        // The folder name here does not follow the callback name "mmc"; the manager sees only this
        // path.
        return CollectionsKt.listOf("" + ShopeeApplication.getInstance().getFilesDir() + File.separatorChar + "effect_sdk");
    }
}
