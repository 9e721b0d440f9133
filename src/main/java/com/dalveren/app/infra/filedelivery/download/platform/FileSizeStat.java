/*
 * Callable that returns a file's st_size from Os.stat as a Long. stat follows symbolic links and
 * throws ErrnoException when the path can't be read.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileSizeStat implements Callable {
    public final File file;

    public FileSizeStat(File file) {
        this.file = file;
    }

    @Override
    public final Object call() throws ErrnoException {
        return Long.valueOf(Os.stat(this.file.getPath()).st_size);
    }
}
