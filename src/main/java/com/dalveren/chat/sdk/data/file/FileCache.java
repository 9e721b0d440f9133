/*
 * Process-wide LRU byte cache keyed by string, bounded by the total length of stored data rather
 * than by entry count. put and remove are synchronized on the singleton. Anyone who reads the map
 * elsewhere must hold the same lock, because a get on an access-ordered map also reorders its
 * entries.
 */
package com.dalveren.chat.sdk.data.file;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class FileCache {
    @NotNull
    public static final FileCache INSTANCE = new FileCache();

    /**
     * Example: with a 256 MiB heap the limit is 32 MiB; with a 1 GiB heap the limit is capped at
     * 60 MiB.
     */
    public static final long maxSize =
            Math.min(
                    60L * 1024 * 1024,
                    Runtime.getRuntime().maxMemory() / 8
            );

    // Access-ordered, so iteration starts at the least recently used entry
    @NotNull
    public static final LinkedHashMap<String, CacheEntry> cache =
            new LinkedHashMap<String, CacheEntry>(16, 0.75f, true);

    /**
     * Kept equal to the sum of data lengths of the entries in cache by put, remove and trim.
     */
    public static long totalSize;

    /**
     * Not synchronized itself, so it relies on put's lock. Evicts from the least recently used end
     * until the total fits, e.g. 62 MiB stored against a 60 MiB limit drops old entries until at
     * most 60 MiB remain.
     */
    public final void trim() {
        Iterator<Map.Entry<String, CacheEntry>> it = cache.entrySet().iterator();
        while (totalSize > maxSize && it.hasNext()) {
            CacheEntry eldest = it.next().getValue();
            totalSize -= eldest.data.length;
            it.remove();
        }
    }

    public final synchronized void put(@NotNull CacheEntry entry) {
        // Removing first subtracts the old entry's size, so replacing a key does not count it
        // twice. As a result, an oversized replacement still evicts the old entry.
        remove(entry.key);

        int entrySize = entry.data.length;
        // An entry larger than the whole budget is never stored.
        if (entrySize > maxSize) return;

        cache.put(entry.key, entry);
        totalSize += entrySize;

        trim();
    }

    public final synchronized void remove(@NotNull String key) {
        CacheEntry removed = cache.remove(key);
        if (removed != null) {
            totalSize -= removed.data.length;
        }
    }
}
