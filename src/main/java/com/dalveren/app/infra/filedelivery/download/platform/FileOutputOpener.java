/*
 * Opens a FileOutputStream on a resolved path and returns it. The caller owns the stream, for
 * example closing it through OutputStreamCloser.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;
import java.io.FileOutputStream;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.jvm.functions.Function0;

public final class FileOutputOpener implements Function0 {
    public final FilePathResolver store;
    public final String path;
    public final boolean append;

    public FileOutputOpener(FilePathResolver filePathResolver, String path, boolean append) {
        this.store = filePathResolver;
        this.path = path;
        this.append = append;
    }

    @Override
    public final Object invoke() {
        final File resolve = this.store.resolve(this.path, true);
        final boolean append = this.append;
        // With append true, writes go after the existing bytes. With false, the file is truncated
        // to zero length on open.
        return (FileOutputStream) ConcurrencyScopes.runInTaskScope(() -> new FileOutputStream(resolve, append));
    }
}
