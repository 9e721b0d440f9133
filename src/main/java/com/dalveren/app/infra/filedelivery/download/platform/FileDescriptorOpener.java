/*
 * Callable that opens a path read-only with Os.open and returns the raw FileDescriptor. The mode
 * is 0 because O_RDONLY creates nothing. The caller must close the descriptor, as FileSyncer does
 * through FileDescriptorCloser.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileDescriptorOpener implements Callable {
    public final File file;

    public FileDescriptorOpener(File file) {
        this.file = file;
    }

    @Override
    public final Object call() throws ErrnoException {
        return Os.open(this.file.getPath(), OsConstants.O_RDONLY, 0);
    }
}
