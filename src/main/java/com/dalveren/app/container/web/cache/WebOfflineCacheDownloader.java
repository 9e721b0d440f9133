/*
 * Starts one asynchronous download for the web offline cache and logs diagnostics about it.
 * startDownload first logs the start. It then does one of three things: reports an empty url,
 * enqueues a call handled by CacheDownloadCallback, or reports an exception thrown while building
 * that call. Results reach callers only through the listener field.
 */
package com.dalveren.app.container.web.cache;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SploggerProvider;
import com.dalveren.luban.LuBanSDK;

import java.io.File;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public final class WebOfflineCacheDownloader {

    @NotNull
    public final String url;

    public final OkHttpClient client;

    /**
     * Read at the moment each failure is reported; while it is null, failures are dropped
     * silently.
     */
    public CacheCallback listener;

    /**
     * Overwritten by each startDownload; stays null when no client exists.
     */
    public Call call;

    public WebOfflineCacheDownloader(
            @NotNull final String url
    ) {
        this.url = url;
        final HttpClientHolder clientHolder = NetworkApiProvider.get();
        final OkHttpClient baseClient = clientHolder != null ? clientHolder.getOkHttpClient() : null;

        // A separate client that shares the base client's configuration. It is null when the
        // provider or its client is missing, and then every download silently does nothing.
        client = baseClient != null ? baseClient.newBuilder().build() : null;
    }

    /**
     * Builds one line such as "WebOfflineCacheDiagnostics event=DOWNLOAD_START url=… pid=… tid=…
     * uptime=…", adding file state when a file is given. The detail provider is invoked only when
     * a logger exists. Any throwable is swallowed, so logging never breaks the caller.
     */
    public void logDiagnostic(String event, String url, File file, Function0<String> detailProvider) {
        try {
            final SpLogger logger = SploggerProvider.get();
            if (logger != null) {
                String fileInfo = null;
                if (file != null) {
                    // Besides the file itself, records whether its .new and .bak siblings exist.
                    fileInfo =
                            " path=" + file.getAbsolutePath() +
                                    " exists=" + file.exists() +
                                    " size=" + file.length() +
                                    " parentExists=" + (file.getParentFile() == null ? null : file.getParentFile().exists()) +
                                    " pendingExists=" + new File(file.getAbsolutePath() + ".new").exists() +
                                    " backupExists=" + new File(file.getAbsolutePath() + ".bak").exists();
                }

                logger.logInfo(
                        "WebOfflineCacheDiagnostics"
                                + " event=" + event
                                + " url=" + url
                                + (fileInfo == null ? "" : fileInfo)
                                + " " + detailProvider.invoke()
                                + " pid=" + Process.myPid()
                                + " tid=" + Process.myTid()
                                + " uptime=" + SystemClock.uptimeMillis(),
                        null
                );
            }
        } catch (final Throwable ignored) {
        }
    }

    public void startDownload(
            @NotNull String url,
            String name,
            String expectedMd5) {
        logDiagnostic("DOWNLOAD_START", url, null, new DownloadStartLog(name, this, expectedMd5));

        // TextUtils.isEmpty is true for both null and "", and both get the same "url is null"
        // message.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed(url, "url is null", null);
            }
        } else {
            try {
                call =
                        client != null
                                ? client
                                .newCall(
                                        new Request.Builder()
                                                .url(url)
                                                .build())
                                : null;

                if (call != null) {
                    call.enqueue(new CacheDownloadCallback(this, url, name, expectedMd5));
                }
            } catch (final Exception e) {
                // Reached when building or enqueuing the request throws, e.g. OkHttp rejecting a
                // malformed url. The listener gets a null message together with the exception.
                logDiagnostic("DOWNLOAD_EXCEPTION", url, null, new DownloadExceptionLog(e));
                if (listener != null) {
                    listener.onFailed(url, null, e);
                }

                LuBanSDK.nonFatal().reportException(e);
            }
        }
    }

}
