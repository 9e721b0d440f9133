/*
 * Declares the "picasso" disk-cleanup callback for an image cache folder under the app's cache
 * directory. Unlike callbacks with an empty cleanup, its cleanup clears every directory that
 * getDirectories reports, though it still declines active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.diskusagemanager.FileCleaner;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.diskusagemanager.data.CleanupData;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class PicassoCacheCleanupCallback implements DiskUsageManager.DiskCleanUpCallback {

    @NotNull
    @Override
    public String getName() {
        return "picasso";
    }

    @Override
    public boolean shouldCleanActively() {
        return false;
    }

    @Override
    public void cleanup(@NotNull CleanupData data) {
        // Ignores the passed data and re-reads getDirectories, so changing the path there also
        // changes what gets cleared.
        for (String dir : getDirectories()) {
            FileCleaner.clean(new File(dir));
        }
    }

    @NotNull
    @Override
    public List<String> getDirectories() {
        return CollectionsKt.listOf("" + ShopeeApplication.getInstance().getCacheDir() + File.separatorChar + "shopee_picasso_cache");
    }
}
