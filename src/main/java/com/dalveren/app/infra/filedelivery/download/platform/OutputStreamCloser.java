/*
 * Finishes with an output stream by running a FileSyncTask inside runInTaskScope. That task syncs
 * the stream's data to storage and then closes it.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OutputStreamCloser implements Function0 {
    public final FileOutputStream stream;

    public OutputStreamCloser(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
    }

    @Override
    public final Object invoke() {
        ConcurrencyScopes.runInTaskScope(new FileSyncTask(this.stream));
        return Unit.INSTANCE;
    }
}
