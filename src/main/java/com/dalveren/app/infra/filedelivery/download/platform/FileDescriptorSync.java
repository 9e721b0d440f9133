/*
 * Callable that runs Os.fsync on a descriptor and returns Unit. FileSyncer opens the descriptor,
 * runs this task and then closes it. A closed or invalid descriptor throws ErrnoException.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FileDescriptorSync implements Callable {
    public final FileDescriptor descriptor;

    public FileDescriptorSync(FileDescriptor fileDescriptor) {
        this.descriptor = fileDescriptor;
    }

    @Override
    public final Object call() throws ErrnoException {
        Os.fsync(this.descriptor);
        return Unit.INSTANCE;
    }
}
