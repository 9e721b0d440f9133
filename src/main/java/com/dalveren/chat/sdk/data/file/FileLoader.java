/*
 * Reads a file's bytes through the Android content resolver with a size cap, checking FileCache
 * first and caching every successful read under its URL. Result has three outcomes: Success with
 * the bytes, TooLarge when the stream goes over maxSize, and Failed for a null stream, an
 * exception or running out of memory.
 */
package com.dalveren.chat.sdk.data.file;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public final class FileLoader {
    @NotNull
    public static final FileLoader INSTANCE = new FileLoader();

    public static abstract class Result {
        public static final class Success extends Result {
            @NotNull
            public final byte[] bytes;

            public Success(@NotNull byte[] bytes) {
                this.bytes = bytes;
            }
        }

        public static final class TooLarge extends Result {
            @NotNull
            public static final TooLarge INSTANCE = new TooLarge();
        }

        public static final class Failed extends Result {
            @NotNull
            public static final Failed INSTANCE = new Failed();
        }
    }

    public static Result loadFile(
            FileLoader fileLoader,
            Context context,
            String fileUrl,
            long maxSize,
            String mimeType,
            int defaultsMask,
            Object marker
    ) {
        // Bit 3 of the mask means mimeType was not supplied
        if ((defaultsMask & 8) != 0) {
            mimeType = "";
        }

        CacheEntry cached;
        // Locks the same object as FileCache.put, because a get on the access-ordered map moves
        // the entry to the most recently used end.
        synchronized (FileCache.INSTANCE) {
            cached = FileCache.cache.get(fileUrl);
        }

        if (cached != null) {
            // A cached copy larger than this call's maxSize is ignored, and the file is read again
            // through the resolver.
            boolean isWithinLimit = cached.data.length <= maxSize;
            if (!isWithinLimit) cached = null;
            if (cached != null) return new Result.Success(cached.data);
        }

        Result result;
        try {
            InputStream stream = context.getContentResolver().openInputStream(Uri.parse(fileUrl));
            if (stream == null) {
                result = Result.Failed.INSTANCE;
            } else {
                try (InputStream input = stream) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    long total = 0;
                    int bytesRead;
                    // The total is checked before writing, so the chunk that crosses the limit is
                    // never buffered. Example: maxSize 10000 with 8192-byte reads keeps the first
                    // 8192 bytes, then a total of 16384 breaks out and the result is TooLarge; a
                    // file of exactly 10000 bytes succeeds.
                    while ((bytesRead = input.read(chunk)) >= 0) {
                        total += bytesRead;
                        if (total > maxSize) {
                            break;
                        }
                        buffer.write(chunk, 0, bytesRead);
                    }
                    if (total <= maxSize) {
                        byte[] bytes = buffer.toByteArray();
                        result = new Result.Success(bytes);
                    } else {
                        result = Result.TooLarge.INSTANCE;
                    }
                }
            }
        } catch (OutOfMemoryError | Exception ignored) {
            // OutOfMemoryError is caught along with exceptions, so an oversized buffer ends as
            // Failed instead of crashing.
            result = Result.Failed.INSTANCE;
        }

        // Only a fresh Success is cached; a cache hit above has already returned.
        if (result instanceof Result.Success) {
            FileCache.INSTANCE.put(
                    new CacheEntry(fileUrl, ((Result.Success) result).bytes, mimeType)
            );
        }

        return result;
    }
}
