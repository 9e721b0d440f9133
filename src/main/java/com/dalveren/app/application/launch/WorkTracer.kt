/*
 * Traces units of work in a session and writes the finished ones into the "store" entry of a
 * caller's object. startWork and finishWork pair by the returned id, while recordCompleted adds an
 * already finished item in one call. writeTo detaches the session with getAndSet(null), so it
 * produces output at most once and every later record call becomes a no-op. Output order comes
 * from the report order assigned at completion, with "main" items first.
 */
package com.dalveren.app.application.launch

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class WorkTracer {
    private val idCounter = AtomicLong()
    /**
     * Starts non-null and becomes null after the first writeTo.
     */
    private val session = AtomicReference<Session?>(Session())

    fun recordCompleted(startMs: Long, durationMs: Long, waitMs: Long, name: String, type: String) {
        val s = session.get() ?: return
        val id = idCounter.incrementAndGet()
        s.records[id] = WorkRecord(
            name,
            startMs,
            type,
            Thread.currentThread().id,
            waitMs,
            durationMs,
            "completed",
            s.reportOrderCounter.incrementAndGet()
        )
        // Rechecks the session: if writeTo detached it between the get and the insert, the new
        // entry is removed.
        if (session.get() != s) s.records.remove(id)
    }

    fun writeTo(extra: JsonObject?) {
        val s = session.getAndSet(null) ?: return
        // The session is already consumed here, so a null extra or a missing "store" entry
        // discards all records.
        if (extra == null || !extra.has("store")) return
        val outer = extra.getAsJsonObject("store") ?: return
        for (r in filterAndSort(ArrayList(s.records.values))) {
            try {
                // A failure on one record skips only that record.
                outer.add(r.name, toJson(r, null))
            } catch (ignore: Throwable) {
            }
        }
    }

    fun startWork(startMs: Long, waitMs: Long, name: String, type: String): Long {
        // Returns 0 when there is no session; real ids start at 1, so finishWork(0) finds nothing.
        val s = session.get() ?: return 0
        val id = idCounter.incrementAndGet()
        s.records[id] = WorkRecord(
            name,
            startMs,
            type,
            Thread.currentThread().id,
            waitMs,
            null,
            "running",
            0
        )
        if (session.get() != s) s.records.remove(id)
        return id
    }

    fun finishWork(id: Long, endMs: Long, state: String, keep: Boolean, assignReportOrder: Boolean) {
        val s = session.get() ?: return
        val r = s.records[id] ?: return
        // A record that already has a duration is final, so a second finish is ignored.
        if (r.duration != null) return
        if (!keep) {
            // Removes only if the entry is still r, so a concurrent replacement is not discarded.
            s.records.remove(id, r)
            return
        }
        // E.g. start 1000 and end 1250 give a duration of 250.
        val dur = endMs - r.start
        // Without an assigned order the record is kept but filtered out of the output.
        val reportOrder = if (assignReportOrder) s.reportOrderCounter.incrementAndGet() else 0
        s.records.replace(
            id, r,
            WorkRecord(r.name, r.start, r.type, r.tid, r.wait, dur, state, reportOrder)
        )
    }

    /**
     * E.g. main order 5, io order 1 and main order 2 come out as main 2, main 5, io 1.
     */
    private fun filterAndSort(records: Collection<WorkRecord>): List<WorkRecord> =
        records.filter { it.reportOrder > 0 }
            .sortedWith(ThenByReportOrderComparator(MainFirstComparator()))

    private class MainFirstComparator : Comparator<WorkRecord> {
        override fun compare(a: WorkRecord, b: WorkRecord): Int {
            return compareValues(if (a.type == "main") 0 else 1, if (b.type == "main") 0 else 1)
        }
    }

    private class ThenByReportOrderComparator(
        private val delegate: Comparator<WorkRecord>
    ) : Comparator<WorkRecord> {
        override fun compare(a: WorkRecord, b: WorkRecord): Int {
            val compare = delegate.compare(a, b)
            return if (compare == 0) compareValues(a.reportOrder, b.reportOrder) else compare
        }
    }

    private data class WorkRecord(
        val name: String,
        val start: Long,
        val type: String,
        val tid: Long,
        val wait: Long,
        val duration: Long?,
        val state: String,
        val reportOrder: Long
    )

    /**
     * Times are multiplied by 1000 when written. writeTo passes null, so there ended just means a
     * duration exists.
     */
    private fun toJson(r: WorkRecord, snapshotTime: Long?): JsonObject {
        val s = JsonObject()
        val dur = r.duration
        /**
         * With a snapshot, start 100, duration 50 and snapshot 120 is not ended: dur is -1 and
         * elapsed is (120-100)*1000 = 20000.
         */
        val ended = dur != null && (snapshotTime == null || dur + r.start <= snapshotTime)
        val payloadType = r.type
        /**
         * Only "main" items get a type field; wait and tid are written only for other types.
         */
        if (payloadType == "main") s.addProperty("type", payloadType)
        s.addProperty("name", r.name)
        if (payloadType != "main") s.addProperty("wait", r.wait * 1000)
        s.addProperty("ts", r.start * 1000)
        s.addProperty("dur", if (ended) dur!! * 1000 else -1L)
        if (payloadType != "main") s.addProperty("tid", r.tid)
        if (snapshotTime != null) {
            s.addProperty("snapshotSource", payloadType)
            s.addProperty("snapshotState", if (ended) r.state else "running")
            s.addProperty("elapsedAtSnapshotUs", if (ended) dur!! * 1000 else (snapshotTime - r.start) * 1000)
        }
        return s
    }

    /**
     * Both records and the report counter belong to the session, so report orders start again at 1
     * in each session.
     */
    private class Session {
        val records = ConcurrentHashMap<Long, WorkRecord>()
        val reportOrderCounter = AtomicLong()
    }
}
