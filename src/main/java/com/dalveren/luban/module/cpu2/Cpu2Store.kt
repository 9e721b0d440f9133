/*
 * Keeps a crash-durable queue of CPU2 records in a JSON snapshot under the app's files directory,
 * then reports them and uploads their zip attachments. Every change to the shared state object is
 * written through persist() before any outside step, so a restart resumes from the last written
 * snapshot. enqueue() reserves a slot, writes any attachment, persists, then calls flush().
 * flush() drops expired records, submits summaries through Cpu2Reporter, retries at most one due
 * attachment upload, and finally deletes stale unreferenced files.
 */
package com.dalveren.luban.module.cpu2

import android.content.Context
import android.util.AtomicFile
import com.google.gson.Gson
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.reporter.DeliveryStatus
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.report.reporter_http.DiagnosticFileUpload
import com.dalveren.luban.toggle.ToggleBucket
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking

/**
 * Callers read pendingCount and lastExceptionMs from other threads through the volatile fields.
 * The snapshot state itself is only changed inside the methods below.
 */
internal class Cpu2Store(context: Context) {
    private val storeDir = File(context.filesDir, "luban-cpu2")
    private val stateFile = AtomicFile(File(storeDir, "state.json"))
    private val gson = Gson()
    /**
     * Loaded once at construction, so the properties after it start from the stored values.
     */
    private val state = loadState()
    /**
     * Holds the last JSON that was written, so persist() can skip identical rewrites.
     */
    private var lastPersisted: String? = null

    @Volatile
    var pendingCount: Int = state.pending.size
        private set

    @Volatile
    var lastExceptionMs: Long = state.lastExceptionWallMs
        private set

    private fun loadState(): Cpu2SavedState {
        return try {
            // AtomicFile can leave only a .bak file after an interrupted write, and openRead then
            // restores it. So either file counts as an existing snapshot.
            if (!stateFile.baseFile.exists() && !File("${stateFile.baseFile.path}.bak").exists()) {
                Cpu2SavedState()
            } else {
                // A require failure throws, and the catch below turns it into an empty state
                // instead of loading oversized or malformed data.
                require(stateFile.baseFile.length() <= 2 * 1024 * 1024)
                stateFile.openRead().bufferedReader().use { gson.fromJson(it, Cpu2SavedState::class.java) }.also { saved ->
                    require(saved.pending.size <= 128)
                    require(
                        (listOfNotNull(saved.checkpoint) + saved.pending).all {
                            it.reportType in listOf("METRIC", "EXCEPTION") &&
                                    it.values.size == 12 &&
                                    it.values.all(Double::isFinite)
                        }
                    )
                }
            }
        } catch (e: Throwable) {
            // A snapshot that cannot be read or fails validation falls back to an empty state.
            LLog.e("Cpu2Store", "Cannot load snapshot: $e")
            Cpu2SavedState()
        }
    }

    /**
     * Passing null clears the checkpoint. The persist result is only logged.
     */
    fun saveCheckpoint(record: Cpu2Record?) {
        state.checkpoint = record
        val saved = persist()
        LLog.d("Cpu2Store", "checkpoint, reportId=${record?.reportId}, saved=$saved")
    }

    fun enqueue(record: Cpu2Record, extra: com.google.gson.s?, monitor: CcmsApmConfig.Cpu2Monitor) {
        // reserve() decides admission and stamps the wall-clock time. The counters are refreshed
        // whether or not it succeeds.
        val reserved = state.reserve(record, monitor, System.currentTimeMillis())
        lastExceptionMs = state.lastExceptionWallMs
        pendingCount = state.pending.size
        if (!reserved) {
            LLog.w("Cpu2Store", "CPU2 queue full or metric quota exhausted: ${record.reportType}")
            // A refused record that was also the checkpoint is dropped from it, so it is not kept
            // as in-progress.
            if (state.checkpoint?.reportId == record.reportId) state.checkpoint = null
            persist()
            return
        }
        if (state.checkpoint?.reportId == record.reportId) state.checkpoint = null
        LLog.d(
            "Cpu2Store",
            "enqueue, reportId=${record.reportId}, type=${record.reportType}, windowType=${record.info.u("window_type")}, durationMs=${record.values[0]}, avgCpuPct=${record.values[2]}, quality=${record.info.u("quality_flags")}, pending=${state.pending.size}"
        )
        extra?.let {
            val file = runCatching {
                Cpu2AttachmentWriter.write(storeDir, record, it)
            }.onFailure {
                LLog.e("Cpu2Store", "Attachment write failed, reportId=${record.reportId}: ${it.message}")
            }.getOrNull()
            LLog.d("Cpu2Store", "attachment generated, reportId=${record.reportId}, rawBytes=${record.values[10]}, zipBytes=${record.values[11]}, file=${file?.absolutePath}")
            // A failed attachment write leaves the record queued with its attachment marked
            // skipped and a partial status, so the summary is still reported.
            if (file == null) {
                record.attachmentStatus = "SKIPPED"
                record.info.v("quality_flags").q("ATTACHMENT_ERROR")
                record.info.s("diagnostic_status", "PARTIAL")
            }
        }
        // flush() runs only after the new record is on disk.
        if (persist()) flush(monitor)
    }

    fun flush(monitor: CcmsApmConfig.Cpu2Monitor) {
        if (state.pending.isEmpty()) return
        LLog.d("Cpu2Store", "flush, pending=${state.pending.size}, apmOn=${ToggleBucket.apmEnabled}, cpu2On=${ToggleBucket.cpu2Enabled}, trackerEnabled=${monitor.report.trackerEnabled}, loggingEnabled=${monitor.report.loggingEnabled}")
        // && binds tighter than ||, so this returns if either toggle is off, or if both tracker
        // and logging reporting are disabled.
        if (!ToggleBucket.apmEnabled || !ToggleBucket.cpu2Enabled || !monitor.report.trackerEnabled && !monitor.report.loggingEnabled) return
        // Persisting before the loop means that iterator removals below start from a saved
        // baseline.
        if (!persist()) return

        var due: Cpu2Record? = null
        val iterator = state.pending.iterator()
        while (iterator.hasNext()) {
            if (!ToggleBucket.apmEnabled || !ToggleBucket.cpu2Enabled) break
            val record = iterator.next()
            // 7L * 24 * 60 * 60 * 1000 = 604,800,000 ms. Older records are discarded along with
            // their zip, even if they were never delivered.
            if (System.currentTimeMillis() - record.timestampMs > 7L * 24 * 60 * 60 * 1000) {
                File(storeDir, "${record.reportId}.zip").delete()
                iterator.remove()
                continue
            }
            // A throwing record is logged and kept, so the loop moves on to the next one.
            runCatching {
                if (record.reportType == "EXCEPTION" && record.attachmentStatus == "PENDING" &&
                    !File(storeDir, "${record.reportId}.zip").exists()
                ) {
                    record.attachmentStatus = "SKIPPED"
                    record.info.v("quality_flags").q("ATTACHMENT_ERROR")
                }
                val complete = Cpu2Reporter.report2(record, monitor.report)
                LLog.d("Cpu2Store", "summary result, reportId=${record.reportId}, trackerHandled=${record.trackerSubmitted}, loggingHandled=${record.loggingSubmitted}, complete=$complete")
                val attachmentPending = record.attachmentStatus == "PENDING"
                // A record leaves the queue only when its summary is complete and its attachment
                // is no longer pending.
                if (complete && !attachmentPending) {
                    iterator.remove()
                    File(storeDir, "${record.reportId}.zip").delete()
                } else if (attachmentPending && due == null && record.nextAttachmentAttemptMs <= System.currentTimeMillis()) {
                    due = record
                }
            }.onFailure { LLog.e("Cpu2Store", "Submit failed: $it") }
        }
        pendingCount = state.pending.size
        if (!persist()) return
        val record = due
        if (record != null && ToggleBucket.apmEnabled && ToggleBucket.cpu2Enabled) {
            // The next attempt is pushed 5 minutes out and persisted before uploading. A crash or
            // failure mid-upload therefore waits instead of retrying right away.
            record.nextAttachmentAttemptMs = System.currentTimeMillis() + 5L * 60 * 1000
            if (persist()) {
                runCatching {
                    val file = File(storeDir, "${record.reportId}.zip")
                    // Without an explicit live flag the test flag picks the host.
                    val uploadUrl =
                        "https://${if (AppContext.isLiveEnv?.not() ?: AppContext.isTestEnv) "apm-test.example" else "apm.example"}/receiver/api/v1/receiver/android/power_consumption/${AppUtils.getAppId()}/upload"
                    LLog.d("Cpu2Store", "attachment upload, reportId=${record.reportId}, bytes=${file.length()}, url=$uploadUrl")
                    // runBlocking blocks the calling thread until the upload returns.
                    val result = runBlocking {
                        DiagnosticFileUpload.upload(file, record.reportId, "cpu2", uploadUrl)
                    }
                    LLog.d("Cpu2Store", "attachment result, reportId=${record.reportId}, status=$result")
                    if (result == DeliveryStatus.DELIVERED) {
                        record.attachmentStatus = "UPLOADED"
                        // Persist the UPLOADED state before deleting the zip.
                        val summaryComplete = (!monitor.report.trackerEnabled || record.trackerSubmitted) &&
                            (!monitor.report.loggingEnabled || record.loggingSubmitted)
                        // If the summary is still incomplete, the record stays queued as UPLOADED,
                        // and a later flush removes it through the complete branch above.
                        if (summaryComplete) state.pending.remove(record)
                        // The zip is deleted only once the new status is on disk.
                        if (persist()) file.delete()
                    }
                }.onFailure { LLog.e("Cpu2Store", "Attachment retry failed: $it") }
            }
        }
        pendingCount = state.pending.size
        val referenced = state.pending.map { "${it.reportId}.zip" }.toSet()
        // This cleans up zip and tmp files that no pending record names and that were last
        // modified more than 24 hours (86,400,000 ms) ago.
        storeDir.listFiles()?.filter { it.extension in listOf("zip", "tmp") && it.name !in referenced && System.currentTimeMillis() - it.lastModified() > 24 * 60 * 60 * 1000 }?.forEach(File::delete)
    }

    private fun persist(): Boolean {
        var out: FileOutputStream? = null
        return try {
            val json = gson.toJson(state)
            if (json == lastPersisted) true else {
                val bytes = json.toByteArray(Charsets.UTF_8)
                // The size cap matches the one checked on load, so a snapshot written here can
                // always be read back.
                require(bytes.size <= 2 * 1024 * 1024)
                storeDir.mkdirs()
                out = stateFile.startWrite()
                out.write(bytes)
                stateFile.finishWrite(out)
                lastPersisted = json
                true
            }
        } catch (e: Throwable) {
            // failWrite discards the partial write and keeps the previous snapshot. lastPersisted
            // stays unchanged, so the next call tries the write again.
            if (out != null) stateFile.failWrite(out)
            LLog.e("Cpu2Store", "Cannot persist snapshot: $e")
            false
        }
    }
}
