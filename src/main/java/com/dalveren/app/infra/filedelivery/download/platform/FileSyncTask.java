/*
 * Callable that syncs a FileOutputStream's descriptor to storage and then releases the stream,
 * returning Unit.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FileSyncTask implements Callable {
    public final FileOutputStream stream;

    public FileSyncTask(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
    }

    @Override
    public final Object call() throws IOException {
        final FileOutputStream fileOutputStream = this.stream;
        // Flushes the data to disk, then closes the stream either way.
        try {
            fileOutputStream.getFD().sync();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                // The throwable is rethrown, and the finally first hands the stream and that
                // throwable to kotlin.io.c.a, so the original failure is the one that propagates.
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
            }
        }
        // This line is reached only on success, with null as the second argument.
        kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
        return Unit.INSTANCE;
    }
}
