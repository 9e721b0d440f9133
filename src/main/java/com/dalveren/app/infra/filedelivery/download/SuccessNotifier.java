/*
 * Holds a listener and a result so that the success callback can be run later as a no-argument
 * function. Each invoke calls onSuccess again with the same stored value.
 */
package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SuccessNotifier implements Function0 {
    public final DownloadListener listener;
    public final Object value;

    public SuccessNotifier(DownloadListener downloadListener, Object obj) {
        this.listener = downloadListener;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        this.listener.onSuccess(this.value);
        return Unit.INSTANCE;
    }
}
