/*
 * Relays FileDownloadSdk results for one request to the downloader's CacheCallback. Success
 * becomes onCached with the downloaded path, cancellation and errors become onFailed, and pause
 * and progress are ignored. The listener is read on every callback, so one set or cleared later
 * still applies, and nothing is reported while it is null.
 */
package com.dalveren.app.container.web.cache;

import com.dalveren.app.infra.filedelivery.download.FileDownloadSdk;

public final class DownloadCallbackAdapter implements FileDownloadSdk.DownloadCallback<FileDownloadSdk.DownloadResult> {
    public final WebOfflineCacheDownloader downloader;
    public final FileDownloadSdk.DownloadRequest request;

    public DownloadCallbackAdapter(WebOfflineCacheDownloader downloader, FileDownloadSdk.DownloadRequest request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public void onSuccess(FileDownloadSdk.DownloadResult value) {
        CacheCallback listener = downloader.listener;
        if (listener != null) {
            listener.onCached(request.url, value.path);
        }
    }

    @Override
    public void onCancelled() {
        CacheCallback listener = downloader.listener;
        if (listener != null) {
            listener.onFailed(request.url, "CANCELLED: download cancelled", null);
        }
    }

    @Override
    public void onPaused(boolean paused) {
    }

    @Override
    public void onProgress(long downloadedBytes, Long totalBytes) {
    }

    @Override
    public void onError(FileDownloadSdk.DownloadError error) {
        CacheCallback listener = downloader.listener;
        if (listener != null) {
            // The code and message are joined, e.g. code 404 and "Not Found" give "404: Not
            // Found"; no throwable is passed.
            listener.onFailed(request.url, error.code + ": " + error.message, null);
        }
    }
}
