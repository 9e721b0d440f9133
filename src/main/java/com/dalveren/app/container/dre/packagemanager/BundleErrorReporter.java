/*
 * Reports a failed load of a DRE bundle's file: answers the caller with {status, message}, and
 * logs the failure (with whether the file can be opened after all) off the calling thread.
 */
package com.dalveren.app.container.dre.packagemanager;

import android.os.Process;
import android.os.SystemClock;

import com.dalveren.addon.fileloader.proto.FileLoaderResponse;
import com.google.gson.JsonObject;

import org.androidannotations.api.BackgroundExecutor;

public final class BundleErrorReporter {
    public static final BundleErrorReporter INSTANCE = new BundleErrorReporter();

    private BundleErrorReporter() {
    }

    public void reportFailure(FileLoaderResponse callback, int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        callback.onResponse(result);
    }

    public void logLoadFailure(String fileName, String rootPath, Object bundleInfo, Exception error) {
        BackgroundExecutor.execute(new I18nAssetLogTask(error, rootPath, fileName, Process.myTid(),
                SystemClock.uptimeMillis(), bundleInfo));
    }
}
