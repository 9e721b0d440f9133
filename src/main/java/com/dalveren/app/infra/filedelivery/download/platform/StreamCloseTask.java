/*
 * Callable that closes the given FileInputStream and returns Unit. An IOException from close
 * propagates to the caller, and closing a stream that is already closed has no effect.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StreamCloseTask implements Callable {
    public final FileInputStream stream;

    public StreamCloseTask(FileInputStream fileInputStream) {
        this.stream = fileInputStream;
    }

    @Override
    public final Object call() throws IOException {
        final FileInputStream fileInputStream = this.stream;
        fileInputStream.close();
        return Unit.INSTANCE;
    }
}
