/*
 * Supplies the detail text for the download-start diagnostic line, read only when a logger exists.
 * It reports the downloader's own url field, which can differ from the url passed to
 * startDownload.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class DownloadStartLog implements Function0<String> {
    public final String name;
    public final WebOfflineCacheDownloader downloader;
    public final String expectedMd5;

    public DownloadStartLog(String name, WebOfflineCacheDownloader downloader, String expectedMd5) {
        this.name = name;
        this.downloader = downloader;
        this.expectedMd5 = expectedMd5;
    }

    @Override
    public String invoke() {
        return "name=" + name + " downloadPath=" + downloader.url + " expectedMd5=" + expectedMd5;
    }
}
