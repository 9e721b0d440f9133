package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadListener;
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FailureNotifier implements Function0 {
    public final Exception error;
    public final DownloadListener listener;
    public final RawDownloadRequest request;
    public final DefaultDownloadClient session;

    public FailureNotifier(DownloadListener downloadListener, DefaultDownloadClient defaultDownloadClient, Exception exc, RawDownloadRequest rawDownloadRequest) {
        this.listener = downloadListener;
        this.session = defaultDownloadClient;
        this.error = exc;
        this.request = rawDownloadRequest;
    }

    @Override
    public final Object invoke() {
        Set<String> retryableCodes = DefaultDownloadClient.RETRYABLE_CODES;
        // The conversion runs at invoke time, not at construction, so it works on the client as
        // the client is at that moment.
        this.listener.onFailure(this.session.toDownloadError(this.error, this.request));
        return Unit.INSTANCE;
    }
}
