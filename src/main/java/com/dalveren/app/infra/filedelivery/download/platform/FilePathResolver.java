/*
 * Turns the download SDK's paths into Files under its root path. A relative path is taken from
 * rootPath, an absolute one as it is. The openers, readers and directory maker resolve with
 * followLinks true and get the canonical File, so they act on what a link points at; rename,
 * delete and permission changes pass false and act on the entry itself.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

public final class FilePathResolver {
    public final String rootPath;
    public final boolean debugDeliveryEnabled;

    public FilePathResolver(String rootPath, boolean debugDeliveryEnabled) {
        this.rootPath = rootPath;
        this.debugDeliveryEnabled = debugDeliveryEnabled;
    }

    public final File resolve(String path, boolean followLinks) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(this.rootPath, path);
        }
        if (!followLinks) {
            return file.getAbsoluteFile();
        }
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Deletes the file inside the task scope; a file that stays after the delete is an error. */
    public static void deleteFile(FilePathResolver resolver, File file) {
        if (!(Boolean) ConcurrencyScopes.runInTaskScope(new FileDeleteTask(file))) {
            throw new UncheckedIOException(new IOException("Delete failed: " + file.getPath()));
        }
    }
}
