/*
 * Forces a file's contents to storage. It resolves the path, opens a read-only descriptor, runs
 * fsync on it and then closes it, each step inside ConcurrencyScopes.runInTaskScope.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;
import java.io.FileDescriptor;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileSyncer implements Function0 {
    public final FilePathResolver store;
    public final String path;

    public FileSyncer(FilePathResolver filePathResolver, String path) {
        this.store = filePathResolver;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        File file = this.store.resolve(this.path, true);
        // If opening fails, the exception propagates before the try, and no descriptor exists to
        // close.
        FileDescriptor fileDescriptor = (FileDescriptor) ConcurrencyScopes.runInTaskScope(new FileDescriptorOpener(file));
        try {
            Unit unit = (Unit) ConcurrencyScopes.runInTaskScope(new FileDescriptorSync(fileDescriptor));
        } finally {
            // The close sits in finally, so the descriptor is released even when fsync throws, and
            // that error still propagates.
            ConcurrencyScopes.runInTaskScope(new FileDescriptorCloser(fileDescriptor));
        }
        return Unit.INSTANCE;
    }
}
