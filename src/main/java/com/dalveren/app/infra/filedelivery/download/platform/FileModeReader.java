/*
 * Callable that returns a file's st_mode bits from Os.stat as an Integer. A missing or unreadable
 * path throws ErrnoException.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileModeReader implements Callable {
    public final File file;

    public FileModeReader(File file) {
        this.file = file;
    }

    @Override
    public final Object call() throws ErrnoException {
        return Integer.valueOf(Os.stat(this.file.getPath()).st_mode);
    }
}
