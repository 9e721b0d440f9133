package com.dalveren.shopeetracker.data

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.dalveren.shopeetracker.eventhandler.CacheManager as Database

/**
 * The event cache as the logging and sending side see it. Events go to the database; a UBT event
 * that the database refuses is kept in memory instead (at most MEMORY_LIMIT), and sent from there
 * first. One upload runs at a time.
 */
object CacheManager {
    private const val MEMORY_LIMIT = 1000

    private val ubtMemoryCache = ConcurrentLinkedQueue<String>()
    private val uploading = AtomicBoolean()
    private val evictedSinceQuery = AtomicInteger()

    /** Null when the event was not stored. */
    fun add(type: Int, data: String): Boolean? {
        if (Database.syncAdd(type, data)) return true
        if (type != 6) return null
        while (ubtMemoryCache.size >= MEMORY_LIMIT) {
            if (ubtMemoryCache.poll() != null) evictedSinceQuery.incrementAndGet()
        }
        ubtMemoryCache.add(data)
        return true
    }

    /** Null when the memory-mapped store did not take the event. */
    fun addMMAP(type: Int, data: String): Boolean? =
        ShopeeTracker.getInstance().ubtMMAPProcess?.insertData(data, type)?.takeIf { it }

    fun batchAdd(type: Int, datas: List<String>) {
        Database.batchAdd(type, datas)
    }

    /** Records from the memory-mapped store, as event type and data. */
    fun batchAdd(records: List<Pair<Int, String>>) {
        records.groupBy({ it.first }, { it.second }).forEach { (type, datas) -> Database.batchAdd(type, datas) }
    }

    fun queryAll(limit: Int, type: Int): List<CacheModel> = Database.queryAll(limit, type).get()

    fun removeByIds(ids: Set<Long>): Int = Database.removeByIds(HashSet(ids)).get()

    fun queryUbtMemoryCache(limit: Int): List<String> {
        evictedSinceQuery.set(0)
        return ubtMemoryCache.take(limit)
    }

    fun removeUbtMemoryCache(count: Int) {
        val evicted = evictedSinceQuery.getAndSet(0)
        repeat((count - evicted).coerceAtLeast(0)) { ubtMemoryCache.poll() }
    }

    /** False while another upload runs. */
    fun lockUploading(): Boolean = uploading.compareAndSet(false, true)

    fun unlockUploading() {
        uploading.set(false)
    }
}
