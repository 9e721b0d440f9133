/*
 * Receives either the local path for a cached url or a failure.
 */
package com.dalveren.app.container.web.cache;

public interface CacheCallback {
    void onCached(String url, String path);
    void onFailed(String url, String err, Throwable e);
}
