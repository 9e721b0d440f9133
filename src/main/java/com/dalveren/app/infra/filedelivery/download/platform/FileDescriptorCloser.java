/*
 * Callable that closes a raw FileDescriptor with Os.close and returns Unit. FileSyncer runs it in
 * a finally, so the descriptor is released even after a failed fsync.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FileDescriptorCloser implements Callable {
    public final FileDescriptor descriptor;

    public FileDescriptorCloser(FileDescriptor fileDescriptor) {
        this.descriptor = fileDescriptor;
    }

    @Override
    public final Object call() throws ErrnoException {
        Os.close(this.descriptor);
        return Unit.INSTANCE;
    }
}
