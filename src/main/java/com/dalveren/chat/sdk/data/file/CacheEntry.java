/*
 * Immutable value stored in FileCache. FileLoader keys it by file URL, and FileCache counts
 * data.length against its size limit.
 */
package com.dalveren.chat.sdk.data.file;

import org.jetbrains.annotations.NotNull;

public final class CacheEntry {

    @NotNull
    public final String key;

    @NotNull
    public final byte[] data;

    @NotNull
    public final String mimeType;

    public CacheEntry(
            @NotNull String key,
            @NotNull byte[] data,
            @NotNull String mimeType) {
        this.key = key;
        this.mimeType = mimeType;
        this.data = data;
    }
}
