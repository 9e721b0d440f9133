/*
 * Tracks one update run as a series of timed steps, and reports each finished step to an
 * EventTracker. startUpdate must come first: until it sets started, the step and finish methods
 * return at once. recordStep reports the step that ended and opens the next. finishUpdate reports
 * the final step plus an END step, then swaps in an empty record so that a new startUpdate is
 * accepted. Plugin steps are kept as separate records in pluginRecords, seeded from the current
 * record and sent through the same reportRecord.
 */
package com.ixtefen.reactpush.track

import android.os.SystemClock
import com.ixtefen.reactpush.ReactPush

class UpdateTracker internal constructor(private val reactTracker: EventTracker) {
    companion object {
        private const val logTag = "Update_Track:"
        private const val trackId = 9035
    }

    /**
     * The count setters write here even before startUpdate, and startUpdate does not clear those
     * counts.
     */
    internal var currentRecord = UpdateTrackRecord()
    /**
     * Keyed by plugin name in insertion order. finishUpdate does not empty it, so a plugin seen
     * again in a later run reuses its earlier record.
     */
    private val pluginRecords = linkedMapOf<String, UpdateTrackRecord>()

    @Synchronized
    fun startUpdate(
        platformVersion: Int, oldRnVersion: String?, oldSnapshotId: String?,
        newRnVersion: String?, newSnapshotId: String?,
        resumeCount: Int? = 0, releaseVersion: Int? = 0
    ) {
        // A second startUpdate during a running update is ignored and overwrites nothing.
        if (currentRecord.started) {
            return
        }

        currentRecord.platformVersion = platformVersion
        currentRecord.step = TrackEvent.START
        currentRecord.started = true
        currentRecord.oldRnVersion = oldRnVersion ?: ""
        currentRecord.oldSnapshotId = oldSnapshotId ?: ""
        currentRecord.newRnVersion = newRnVersion ?: ""
        currentRecord.newSnapshotId = newSnapshotId ?: ""
        // A null resumeCount or releaseVersion becomes 0.
        currentRecord.resumeCount = resumeCount?.toLong() ?: 0
        currentRecord.stepStartTime = SystemClock.elapsedRealtime()
        currentRecord.releaseVersion = releaseVersion ?: 0
    }

    @Synchronized
    private fun endStep(resultCode: Int, resultMsg: String?, extraPayload: String?) {
        if (!currentRecord.started) {
            return
        }

        // The reported flag makes finishUpdate's first endStep do nothing when recordStep has
        // already reported the current step.
        if (currentRecord.reported) {
            return
        }

        currentRecord.reported = true
        currentRecord.stepEndTime = SystemClock.elapsedRealtime()
        // For example, a start of 5000 and an end of 5300 give an executeTime of 300 and add 300
        // to totalExecuteTime.
        if (currentRecord.stepStartTime != 0L) {
            val deltaTime = currentRecord.stepEndTime - currentRecord.stepStartTime
            currentRecord.executeTime = deltaTime
            currentRecord.totalExecuteTime += deltaTime
        }

        currentRecord.resultCode = resultCode
        currentRecord.resultMsg = resultMsg ?: ""
        currentRecord.extraPayload = extraPayload ?: ""
        reportRecord(currentRecord)
    }

    @Synchronized
    private fun enterStep(step: TrackEvent) {
        if (!currentRecord.started) {
            return
        }

        // totalExecuteTime is left as it is, so it sums every step of the run.
        currentRecord.reported = false
        currentRecord.step = step
        currentRecord.stepStartTime = SystemClock.elapsedRealtime()
        currentRecord.resultCode = 0
        currentRecord.resultMsg = ""
        currentRecord.extraPayload = ""
    }

    @Synchronized
    fun finishUpdate(resultCode: Int = 0, resultMsg: String? = "", extraPayload: String? = "") {
        if (!currentRecord.started) {
            return
        }

        // The first endStep closes the open step, enterStep opens END and clears reported, and the
        // second endStep reports END itself.
        endStep(resultCode, resultMsg, extraPayload)
        enterStep(TrackEvent.END)
        endStep(resultCode, resultMsg, extraPayload)

        // A fresh record has started set to false, which lets the next startUpdate through.
        currentRecord = UpdateTrackRecord()
    }

    @Synchronized
    fun setTotalAssetsCount(count: Long) {
        // The setters skip the started check and write to whichever record is current.
        currentRecord.totalAssetsCount = count
    }

    @Synchronized
    fun setTotalBundleCount(count: Long) {
        currentRecord.totalBundleCount = count
    }

    @Synchronized
    fun setPatchResult(reslt: Int) {
        currentRecord.patchResult = reslt
    }

    @Synchronized
    fun recordStep(nextStep: TrackEvent, resultCode: Int = 0, resultMsg: String? = "", extraPayload: String? = "") {
        if (!currentRecord.started) {
            return
        }

        endStep(resultCode, resultMsg, extraPayload)
        enterStep(nextStep)
    }

    fun recordPluginStep(nextStep: TrackEvent, pluginName: String, resultCode: Int, resultMsg: String?, extraPayload: String?) {
        // For a plugin with no record yet, endPluginStep returns at once, so only the new step is
        // opened.
        endPluginStep(resultCode, pluginName, resultMsg, extraPayload)
        enterPluginStep(nextStep, pluginName)
    }

    fun advanceStep(nextStep: TrackEvent) {
        // advanceStep and completeUpdate pass the default result code 0 and empty strings for any
        // value they do not supply.
        recordStep(nextStep)
    }

    fun completeUpdate(resultCode: Int, resultMsg: String?) {
        finishUpdate(resultCode, resultMsg)
    }

    private fun reportRecord(record: UpdateTrackRecord) {
        // A negative duration is neither logged nor reported.
        if (record.executeTime < 0) {
            return
        }

        val stringList = arrayListOf<String>()
        stringList.add(record.oldRnVersion)
        stringList.add(record.oldSnapshotId)
        stringList.add(record.newRnVersion)
        stringList.add(record.newSnapshotId)
        stringList.add(record.resultMsg)
        stringList.add(record.extraPayload)
        stringList.add(record.pluginList)
        stringList.add(record.pluginName)
        // releaseVersion goes only into the string slots, as text, and never into the numbers.
        stringList.add(record.releaseVersion.toString())

        val numList = arrayListOf<Double>()
        numList.add(record.trackVersion.toDouble())
        numList.add(record.platformVersion.toDouble())
        numList.add(record.totalPatchCount.toDouble())
        numList.add(record.totalBundleCount.toDouble())
        numList.add(record.totalAssetsCount.toDouble())
        numList.add(record.resumeCount.toDouble())
        numList.add(record.step.value.toDouble())
        numList.add(record.executeTime.toDouble())
        numList.add(record.totalExecuteTime.toDouble())
        numList.add(record.resultCode.toDouble())
        numList.add(record.patchResult.toDouble())

        // Every failed END report is logged as an error, with no per-run deduplication.
        if (record.step == TrackEvent.END && record.resultCode != 0) {
            ReactPush.logger.error(logTag + record)
        }

        reactTracker.report(trackId, numList, stringList)
    }

    // Plugin records inherit the shared update info from the current record on first use
    private fun enterPluginStep(step: TrackEvent, pluginName: String) {
        // The shared fields are copied only on a plugin's first step; later steps keep that copy
        // even if the current record changes.
        var record = pluginRecords[pluginName]
        if (record == null) {
            val current = currentRecord
            record = UpdateTrackRecord()
            record.platformVersion = current.platformVersion
            record.oldRnVersion = current.oldRnVersion
            record.oldSnapshotId = current.oldSnapshotId
            record.newRnVersion = current.newRnVersion
            record.newSnapshotId = current.newSnapshotId
            record.totalPatchCount = current.totalPatchCount
            record.totalBundleCount = current.totalBundleCount
            record.totalAssetsCount = current.totalAssetsCount
            record.pluginList = current.pluginList
            record.releaseVersion = current.releaseVersion
        }

        // Each plugin step restarts the clock. The result fields from the previous step stay until
        // endPluginStep overwrites them.
        record.stepStartTime = SystemClock.elapsedRealtime()
        record.step = step
        record.pluginName = pluginName
        pluginRecords[pluginName] = record
    }

    fun endPluginStep(resultCode: Int, pluginName: String, resultMsg: String?, extraPayload: String?) {
        // An unknown plugin is ignored. There is no reported flag here, so each call for a known
        // plugin reports again.
        val record = pluginRecords[pluginName] ?: return
        record.stepEndTime = SystemClock.elapsedRealtime()
        if (record.stepStartTime != 0L) {
            // A plugin's step time goes only into executeTime and is not added to
            // totalExecuteTime.
            record.executeTime = record.stepEndTime - record.stepStartTime
        }

        record.resultCode = resultCode
        record.resultMsg = resultMsg ?: ""
        record.extraPayload = extraPayload ?: ""
        reportRecord(record)
    }
}
