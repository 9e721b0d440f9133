/*
 * Collects launch-time sub-API call records, per-key timings and groups of component ids in shared
 * objects, and serializes them on demand. Records sit in a two-level map keyed by strings;
 * toJsonArray flattens every record through SubApiRecord.toJson and adds a "first" flag from the
 * homepage monitor. toIdsJson writes each id group under its group number. All collections are
 * concurrent, so writers and the serializers can run on different threads.
 */
package com.dalveren.app.application.launch

import com.google.gson.m
import com.google.gson.s
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object SubApiTracker {

    /**
     * Volatile, so a write on one thread is seen by readers on other threads without extra
     * locking.
     */
    @Volatile
    var enabled: Boolean = true

    @Volatile
    var running: Boolean = true

    var reportEnabled: Boolean = true

    val maxSize: Int = 100

    /**
     * Group number to ids; the copy-on-write list lets toIdsJson iterate while other threads
     * append.
     */
    val componentIds: ConcurrentHashMap<Int, CopyOnWriteArrayList<String>> = ConcurrentHashMap()

    // Data Structures
    val subApiRecords = ConcurrentHashMap<String, ConcurrentHashMap<String, SubApiRecord>>()
    val timings = ConcurrentHashMap<String, Timing>()

    /**
     * One sub-API call; duration and result are left out of the output when null, so an unfinished
     * call carries only api, com_id and ts.
     */
    data class SubApiRecord(
        val api: String,
        val componentId: String,
        val start: Long,
        val duration: Long?,
        val result: Int?
    ) {
        fun toJson(): s {
            return s().apply {
                s("api", api)
                s("com_id", componentId)
                r("ts", start)
                duration?.let { JsonLongWriter.putLong(it, this, "dur") }
                result?.let { r("result", it) }
            }
        }
    }

    class Timing {
        /**
         * -1 marks a timestamp that has not been recorded yet.
         */
        var startMs: Long = -1L
        var endMs: Long = -1L
        var firstMs: Long = -1L
        var lastMs: Long = -1L
    }

    // Serialization
    fun toJsonArray(): m {
        val array = m()
        try {
            // Any exception while walking stops the loop, and the records added so far are still
            // returned.
            subApiRecords.values.forEach { map ->
                map.values.forEach { record ->
                    array.o(record.toJson().apply {
                        /**
                         * The "== true" makes a missing provider or monitor count as not
                         * first-screen.
                         */
                        val isFirstScreen = HomepageServiceProvider.get()?.getHomepageMonitor()?.isFirstScreenComp(record.componentId) == true
                        p(isFirstScreen, "first")
                    })
                }
            }
        } catch (e: Exception) {
            // Silently fail
        }
        return array
    }

    fun toIdsJson(): s {
        return s().apply {
            componentIds.forEach { (groupId, ids) ->
                val arr = m().apply {
                    ids.forEach { id ->
                        com.google.gson.u()
                        o(com.google.gson.u.c(id))
                    }
                }
                // The group number becomes its decimal string as the key, e.g. 3 is written under
                // "3".
                o(arr, groupId.toString())
            }
        }
    }
}
