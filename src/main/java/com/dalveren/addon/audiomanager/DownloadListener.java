package com.dalveren.addon.audiomanager;

/** Told how a download ended. */
public interface DownloadListener {

    void onDownloadFailed(String url);

    void onDownloadCompleted(String url);
}
