/*
 * Wraps a listener's onComplete call as a no-argument function, so it can be passed wherever a
 * Function0 is expected. Each invoke calls onComplete once.
 */
package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompletionNotifier implements Function0 {
    public final DownloadListener listener;

    public CompletionNotifier(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    @Override
    public final Object invoke() {
        this.listener.onComplete();
        return Unit.INSTANCE;
    }
}
