package com.dalveren.app.react;

/** Downloads of React bundles, as the loading screens that wait for them see them. */
public final class ReactBundleDownloader {

    private ReactBundleDownloader() {
    }

    /** What a loading screen's cancel button calls. */
    public interface ReactDownloadListener {
        void cancelDownload();
    }
}
