/*
 * Opens a FileInputStream on a resolved path inside runInTaskScope and returns it. The caller owns
 * the stream and must close it, for example through InputStreamCloser.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;
import java.io.FileInputStream;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.jvm.functions.Function0;

public final class FileInputOpener implements Function0 {
    public final FilePathResolver store;
    public final String path;

    public FileInputOpener(FilePathResolver filePathResolver, String str) {
        this.store = filePathResolver;
        this.path = str;
    }

    @Override
    public final Object invoke() {
        final File resolve = this.store.resolve(this.path, true);
        // The FileInputStream constructor throws FileNotFoundException if the file is missing, is
        // a directory or cannot be read.
        return (FileInputStream) ConcurrencyScopes.runInTaskScope(() -> new FileInputStream(resolve));
    }
}
