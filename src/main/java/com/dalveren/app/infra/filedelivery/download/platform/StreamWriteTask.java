/*
 * Callable that writes a part of a buffer, from an offset for a length, to the given
 * FileOutputStream and returns Unit. An IOException from write propagates to the caller.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StreamWriteTask implements Callable {
    public final FileOutputStream stream;
    public final byte[] buffer;
    public final int offset;
    public final int length;

    public StreamWriteTask(FileOutputStream fileOutputStream, byte[] buffer, int offset, int length) {
        this.stream = fileOutputStream;
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object call() throws IOException {
        this.stream.write(this.buffer, this.offset, this.length);
        return Unit.INSTANCE;
    }
}
