/*
 * Starts one download for a raw request, reports through the given listener, and returns a
 * non-null handle for that download.
 */
package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

public interface DownloadStarter {
    @NotNull
    DownloadHandle start(@NotNull RawDownloadRequest rawDownloadRequest, @NotNull DownloadListener<RawDownloadResult> downloadListener);
}
