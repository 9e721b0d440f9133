package com.dalveren.luban.base.filecache.strategy

/** How long a cache directory keeps its files. */
class CacheStrategy(val maxAgeMs: Long)

object CacheStrategies {
    /** Files are kept for a week. */
    fun defaultStrategy() = CacheStrategy(7 * 24 * 60 * 60 * 1000L)
}
