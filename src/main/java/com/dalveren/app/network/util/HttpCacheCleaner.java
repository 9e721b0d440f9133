/*
 * A Runnable that looks for two named folders in the app cache directory and passes each one that
 * exists to FileUtils.deleteDirectory.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.infra.appcontext.AppContextHolder;

import java.io.File;

import org.apache.commons.io.FileUtils;

public final class HttpCacheCleaner implements Runnable {

    @Override
    public final void run() {
        try {
            File httpCacheDir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "HTTP_CACHE");
            if (httpCacheDir.exists()) {
                FileUtils.deleteDirectory(httpCacheDir);
            }
        } catch (Exception ignored) {
        }

        // The folders use separate try blocks, so an exception on the first does not skip the
        // second. All exceptions are swallowed, so run never throws.
        try {
            File oldHttpCacheDir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "REACT_HTTP_CACHE_NETWORKING");
            if (oldHttpCacheDir.exists()) {
                FileUtils.deleteDirectory(oldHttpCacheDir);
            }
        } catch (Exception ignored) {
        }
    }
}
