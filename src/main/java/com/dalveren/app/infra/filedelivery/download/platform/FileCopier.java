/*
 * Resolves a source and a target path and hands both Files to a RenameFileTask run inside
 * runInTaskScope. It returns Unit.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileCopier implements Function0 {
    public final FilePathResolver store;
    public final String sourcePath;
    public final String targetPath;

    public FileCopier(FilePathResolver filePathResolver, String sourcePath, String targetPath) {
        this.store = filePathResolver;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public final Object invoke() {
        // Both paths are resolved with false as the second argument, while the openers in this
        // package pass true.
        final File resolve = this.store.resolve(this.sourcePath, false);
        final File resolve2 = this.store.resolve(this.targetPath, false);
        ConcurrencyScopes.runInTaskScope(new RenameFileTask(resolve, resolve2));
        return Unit.INSTANCE;
    }
}
