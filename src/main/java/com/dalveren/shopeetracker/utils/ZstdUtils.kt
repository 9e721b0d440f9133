package com.dalveren.shopeetracker.utils

import com.github.luben.zstd.Zstd

object ZstdUtils {
    /** The compressed bytes, or null when compression fails; callers then fall back to gzip. */
    fun compress(data: ByteArray): ByteArray? =
        try {
            Zstd.compress(data)
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
}
