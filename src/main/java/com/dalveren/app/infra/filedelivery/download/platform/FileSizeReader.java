/*
 * Returns a file's size in bytes as a Long. It resolves the path, then reads st_size through
 * FileSizeStat inside runInTaskScope. For a missing file, stat throws ErrnoException and does not
 * return 0.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.jvm.functions.Function0;

public final class FileSizeReader implements Function0 {
    public final FilePathResolver store;
    public final String path;

    public FileSizeReader(FilePathResolver filePathResolver, String path) {
        this.store = filePathResolver;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        final File resolve = this.store.resolve(this.path, true);
        return (Long) ConcurrencyScopes.runInTaskScope(new FileSizeStat(resolve));
    }
}
