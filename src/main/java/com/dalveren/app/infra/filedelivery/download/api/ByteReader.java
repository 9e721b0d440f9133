/*
 * Byte source: read fills the given array and may throw ReadException, and close ends use.
 */
package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

public interface ByteReader {
    void close();

    int read(@NotNull byte[] bArr) throws ReadException;
}
