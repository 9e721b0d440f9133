/*
 * Times the loading of each bundle through a series of steps, and reports every finished step to
 * an EventTracker. startRecord creates one record per bundle name. Each updateStep call reports
 * the step that just ended and starts the clock on the next one. closeRecord reports the current
 * step and an END step, then drops the record. All state sits in recordsByBundle and
 * reportedBundles, and each public method locks on the tracker instance, so the steps for one
 * bundle never interleave.
 */
package com.ixtefen.reactpush.track

import android.os.SystemClock
import com.ixtefen.reactpush.ReactPush

class LoadTracker internal constructor(private val reactTracker: EventTracker) {
    companion object {
        private const val logTag = "Load_Track:"
        private const val trackId = 9034
    }

    var rnVersion: String = ""
    /**
     * Keeps one live record per bundle name. It is filled by startRecord and emptied by
     * closeRecord, and calls for a name with no record do nothing.
     */
    internal val recordsByBundle = hashMapOf<String, LoadTrackRecord>()
    /**
     * Holds the bundles already logged as errors. Removing a record does not clear this set, so a
     * later failure of the same bundle is not logged as an error again.
     */
    private val reportedBundles = HashSet<String>()

    @Synchronized
    fun setStep(bundleName: String, step: LoadStep) {
        val record = recordsByBundle[bundleName] ?: return
        record.resultReported = false
        record.step = step
        record.startTime = SystemClock.elapsedRealtime()
        record.resultCode = 0
        record.resultMsg = ""
        record.extraPayload = ""
        recordsByBundle[bundleName] = record
    }

    @Synchronized
    fun startRecord(downloadType: Int, platformVersion: Int, bundleName: String, pageName: String) {
        // Starting a bundle that is already tracked is ignored, so the first record keeps its page
        // name, type and start time.
        if (recordsByBundle.containsKey(bundleName)) {
            return
        }

        val record = LoadTrackRecord(bundleName, downloadType)
        record.platformVersion = platformVersion
        record.rnVersion = rnVersion
        record.pageName = pageName
        record.step = LoadStep.START
        record.startTime = SystemClock.elapsedRealtime()
        recordsByBundle[bundleName] = record
    }

    @Synchronized
    fun startRecords(pageName: String, downloadType: Int, platformVersion: Int, bundleNames: List<String>) {
        for (bundleName in bundleNames) {
            startRecord(downloadType, platformVersion, bundleName, pageName)
        }
    }

    @Synchronized
    fun finishRecord(bundleName: String, resultCode: Int = 0, resultMsg: String? = "", extraPayload: String? = "") {
        val record = recordsByBundle[bundleName] ?: return
        // Each step is reported at most once until setStep opens the next step.
        if (record.resultReported) {
            return
        }

        record.resultReported = true
        val now = SystemClock.elapsedRealtime()
        // For example, a startTime of 1000 and a now of 1250 give an executeTime of 250 and add
        // 250 to totalExecuteTime.
        if (record.startTime != 0L) {
            val deltaTime = now - record.startTime
            record.executeTime = deltaTime
            record.totalExecuteTime += deltaTime
        }

        record.resultCode = resultCode
        record.resultMsg = resultMsg ?: ""
        record.extraPayload = extraPayload ?: ""
        recordsByBundle[bundleName] = record
        reportRecord(record)
    }

    @Synchronized
    fun closeRecord(bundleName: String, resultCode: Int = 0, resultMsg: String? = "", extraPayload: String? = "") {
        if (!recordsByBundle.containsKey(bundleName)) {
            return
        }

        // The first call ends the current step, unless it was already reported. setStep then opens
        // END and clears the flag, so the second call reports the END step with its own short
        // duration.
        finishRecord(bundleName, resultCode, resultMsg, extraPayload)
        setStep(bundleName, LoadStep.END)
        finishRecord(bundleName, resultCode, resultMsg, extraPayload)
        // Removing the record lets a later startRecord create a fresh one for this bundle.
        recordsByBundle.remove(bundleName)
    }

    @Synchronized
    fun updateStep(bundleName: String, nextStep: LoadStep, resultCode: Int = 0, resultMsg: String? = "", extraPayload: String? = "") {
        // Ends and reports the current step, then opens nextStep with the same result values. An
        // unknown bundle makes both calls do nothing.
        finishRecord(bundleName, resultCode, resultMsg, extraPayload)
        setStep(bundleName, nextStep)
    }

    fun updateSteps(bundleNames: List<String>, nextStep: LoadStep, resultCode: Int = 0, resultMsg: String? = "", extraPayload: String? = "") {
        // Holding the lock for the whole loop stops other threads from interleaving between
        // bundles. The inner @Synchronized calls re-enter the same monitor, so they do not block.
        synchronized(this) {
            for (bundleName in bundleNames) {
                updateStep(bundleName, nextStep, resultCode, resultMsg, extraPayload)
            }
        }
    }

    fun finishBundles(resultCode: Int, resultMsg: String?, bundleList: List<String>) {
        synchronized(this) {
            for (bundle in bundleList) {
                // Every bundle is closed with an empty extraPayload, whatever the earlier steps
                // carried.
                closeRecord(bundle, resultCode, resultMsg, "")
            }
        }
    }

    private fun reportRecord(record: LoadTrackRecord) {
        // A negative duration is neither logged nor reported.
        if (record.executeTime < 0) {
            return
        }

        // Both lists are positional: five strings and eight numbers in a fixed order. Reordering
        // them changes what each slot carries in the report.
        val stringList = arrayListOf<String>()
        stringList.add(record.pageName)
        stringList.add(record.bundleName)
        stringList.add(record.rnVersion)
        stringList.add(record.resultMsg)
        stringList.add(record.extraPayload)

        val numList = arrayListOf<Double>()
        numList.add(record.trackVersion.toDouble())
        numList.add(record.platformVersion.toDouble())
        numList.add(record.downloadType.toDouble())
        numList.add(record.downloadTime.toDouble())
        numList.add(record.step.value.toDouble())
        numList.add(record.executeTime.toDouble())
        numList.add(record.totalExecuteTime.toDouble())
        numList.add(record.resultCode.toDouble())

        // Only START and END steps reach the info log, but every step is still reported below.
        if (record.step == LoadStep.START || record.step == LoadStep.END) {
            ReactPush.logger.info(logTag + record)
        }

        // A failed bundle is logged as an error only once
        if (record.step == LoadStep.END && record.resultCode != 0 && !reportedBundles.contains(record.bundleName)) {
            ReactPush.logger.error(logTag + record)
            reportedBundles.add(record.bundleName)
        }

        // Every record that passes the negative-duration check is reported, whether or not it was
        // logged.
        reactTracker.report(trackId, numList, stringList)
    }
}
