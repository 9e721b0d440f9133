/*
 * Makes sure a directory exists for a path and returns the resolver's File for it. If the path is
 * not already a directory and mkdirs fails, it reports DIRECTORY_CREATE_FAILED.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.jvm.functions.Function0;

public final class DirectoryCreator implements Function0 {
    public final FilePathResolver store;
    public final String path;

    public DirectoryCreator(FilePathResolver filePathResolver, String path) {
        this.store = filePathResolver;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        final FilePathResolver filePathResolver = this.store;
        final File directory = filePathResolver.resolve(this.path, true);
        // mkdirs runs only when the first check is false. A path that is already a directory skips
        // creation and reporting.
        if (!(Boolean) ConcurrencyScopes.runInTaskScope(() -> directory.isDirectory())
                && !(Boolean) ConcurrencyScopes.runInTaskScope(() -> directory.mkdirs())) {
            // The third argument is a fresh isDirectory result, taken after mkdirs has returned
            // false.
            FileOperationErrors.report("DIRECTORY_CREATE_FAILED", "Directory creation failed",
                    (Boolean) ConcurrencyScopes.runInTaskScope(() -> directory.isDirectory()));
        }
        // The result comes from resolving the File's path a second time, not from the File built
        // above.
        return filePathResolver.resolve(directory.getPath(), true);
    }
}
