/*
 * Deletes the file at a resolved path if it exists. It checks existence inside runInTaskScope,
 * then hands the File to FilePathResolver.deleteFile. A missing file makes invoke do nothing and
 * return Unit.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StaleFileDeleter implements Function0 {
    public final FilePathResolver store;
    public final String path;

    public StaleFileDeleter(FilePathResolver filePathResolver, String path) {
        this.store = filePathResolver;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        FilePathResolver filePathResolver = this.store;
        final File resolve = filePathResolver.resolve(this.path, false);
        // The check and the delete are separate steps, so a file removed between them still
        // reaches deleteFile.
        if ((Boolean) ConcurrencyScopes.runInTaskScope(() -> resolve.exists())) {
            FilePathResolver.deleteFile(filePathResolver, resolve);
        }
        return Unit.INSTANCE;
    }
}
