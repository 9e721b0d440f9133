/*
 * Callable that sets a file's permission bits with Os.chmod, using the mode given at construction,
 * and returns Unit. A missing file or a denied change throws ErrnoException.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PermissionSetter implements Callable {
    public final File file;
    public final int mode;

    public PermissionSetter(File file, int i) {
        this.file = file;
        this.mode = i;
    }

    @Override
    public final Object call() throws ErrnoException {
        // The mode is passed as it is, so it must be the full permission value, for example octal
        // 0644 for owner read-write and read-only for others.
        Os.chmod(this.file.getPath(), this.mode);
        return Unit.INSTANCE;
    }
}
