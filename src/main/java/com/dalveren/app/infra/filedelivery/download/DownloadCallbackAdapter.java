/*
 * Bridges internal DownloadListener callbacks to the SDK's public DownloadCallback for
 * DownloadResult. Completion, state changes and progress pass straight through, while success and
 * failure are rebuilt as SDK types. The optional DownloadSource fixed at construction supplies the
 * failure label and, when it carries one, the identity.
 */
package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadError;
import com.dalveren.app.infra.filedelivery.download.api.DownloadListener;
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadResult;

public final class DownloadCallbackAdapter implements DownloadListener {
    public final FileDownloadSdk.DownloadCallback<FileDownloadSdk.DownloadResult> callback;
    /**
     * May be null. onFailure then reports a null label and falls back to the error's own identity.
     */
    public final FileDownloadSdk.DownloadSource source;

    public DownloadCallbackAdapter(FileDownloadSdk.DownloadCallback<FileDownloadSdk.DownloadResult> downloadCallback, FileDownloadSdk.DownloadSource downloadSource) {
        this.callback = downloadCallback;
        this.source = downloadSource;
    }

    @Override
    public void onComplete() {
        this.callback.onComplete();
    }

    @Override
    public void onFailure(DownloadError downloadError) {
        Integer num;
        String str2;
        String str3;
        String str4 = downloadError.code;
        String str5 = downloadError.message;
        FileDownloadSdk.DownloadSource downloadSource = this.source;
        String str6 = downloadSource != null ? downloadSource.label : null;
        // The source's identity wins only when both the source and its identity are non-null.
        // Example: a source whose identity is null still gives its label, but the identity comes
        // from the error.
        if (downloadSource == null || (str3 = downloadSource.identity) == null) {
            str3 = downloadError.identity;
        }
        num = downloadError.httpStatus;
        str2 = downloadError.detail;
        // The argument order is code, message, label, identity, detail, httpStatus, so detail
        // comes before the status.
        this.callback.onFailure(new FileDownloadSdk.DownloadErrorInfo(str4, str5, str6, str3, str2, num));
    }

    @Override
    public void onStateChanged(boolean z) {
        this.callback.onStateChanged(z);
    }

    @Override
    public void onSuccess(Object obj) {
        // The listener is loosely typed, so any value other than a RawDownloadResult throws
        // ClassCastException here.
        RawDownloadResult rawDownloadResult = (RawDownloadResult) obj;
        this.callback.onSuccess(new FileDownloadSdk.DownloadResult(rawDownloadResult.absolutePath, rawDownloadResult.size, rawDownloadResult.reused));
    }

    @Override
    public void onProgress(long bytes, Long total) {
        this.callback.onProgress(bytes, total);
    }
}
