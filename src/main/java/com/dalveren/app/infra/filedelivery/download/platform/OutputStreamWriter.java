/*
 * Passes a stream, buffer, offset and length to a StreamWriteTask and runs it inside
 * runInTaskScope, returning Unit. The buffer reference is stored at construction, so changes made
 * to the array before invoke are what gets handed on.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OutputStreamWriter implements Function0 {
    public final FileOutputStream stream;
    public final byte[] buffer;
    public final int offset;
    public final int length;

    public OutputStreamWriter(FileOutputStream fileOutputStream, byte[] buffer, int offset, int length) {
        this.stream = fileOutputStream;
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object invoke() {
        ConcurrencyScopes.runInTaskScope(new StreamWriteTask(this.stream, this.buffer, this.offset, this.length));
        return Unit.INSTANCE;
    }
}
