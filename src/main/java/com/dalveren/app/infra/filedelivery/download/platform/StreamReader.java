/*
 * Performs one read from a FileInputStream into the given buffer inside runInTaskScope and returns
 * the byte count as an Integer.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileInputStream;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.jvm.functions.Function0;

public final class StreamReader implements Function0 {
    public final FileInputStream stream;
    public final byte[] buffer;

    public StreamReader(FileInputStream fileInputStream, byte[] bArr) {
        this.stream = fileInputStream;
        this.buffer = bArr;
    }

    @Override
    public final Object invoke() {
        final FileInputStream fileInputStream = this.stream;
        final byte[] bArr = this.buffer;
        // read returns -1 at end of file and may fill fewer than buffer.length bytes, so callers
        // must loop on the returned count.
        return (Integer) ConcurrencyScopes.runInTaskScope(() -> fileInputStream.read(bArr));
    }
}
