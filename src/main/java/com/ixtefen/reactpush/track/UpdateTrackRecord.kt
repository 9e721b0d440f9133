/*
 * Holds the tracking state for one update run, or for one plugin when UpdateTracker copies the
 * shared fields into a plugin record. It renders that state as key:value text for logs.
 */
package com.ixtefen.reactpush.track

class UpdateTrackRecord {
    var platformVersion: Int = 0
    var totalPatchCount: Long = 0
    var totalBundleCount: Long = 0
    var totalAssetsCount: Long = 0
    var resumeCount: Long = 0
    /**
     * These are SystemClock.elapsedRealtime readings. Their difference becomes executeTime, and
     * for the main record that difference is also added to totalExecuteTime.
     */
    var stepStartTime: Long = 0
    var stepEndTime: Long = 0

    var executeTime: Long = 0
    var totalExecuteTime: Long = 0
    var resultCode: Int = 0
    var patchResult: Int = 0
    var releaseVersion: Int = 0
    /**
     * started gates every step change on the main record. reported stops a step from being
     * reported twice and is cleared when the next step opens.
     */
    var started: Boolean = false
    var reported: Boolean = false

    val trackVersion: Int = 1

    var oldRnVersion: String = ""
    var oldSnapshotId: String = ""
    var newRnVersion: String = ""
    var newSnapshotId: String = ""
    var step: TrackEvent = TrackEvent.START
    var resultMsg: String = ""
    var extraPayload: String = ""
    var pluginList = ""
    var pluginName = ""

    override fun toString(): String {
        // The step timestamps and the two flags are left out of the text.
        return "trackVersion:$trackVersion," +
                "platformVersion:$platformVersion," +
                "oldRnVersion:$oldRnVersion," +
                "oldSnapshotId:$oldSnapshotId," +
                "newRnVersion:$newRnVersion," +
                "newSnapshotId:$newSnapshotId," +
                "totalPatchCount:$totalPatchCount," +
                "totalBundleCount:$totalBundleCount," +
                "totalAssetsCount:$totalAssetsCount," +
                "resumeCount:$resumeCount," +
                "step:$step," +
                "executeTime:$executeTime," +
                "totalExecuteTime:$totalExecuteTime," +
                "resultCode:$resultCode," +
                "resultMsg:$resultMsg," +
                "extraPayload:$extraPayload," +
                "pluginList:$pluginList," +
                "pluginName:$pluginName," +
                "patchResult:$patchResult," +
                "releaseVersion:$releaseVersion"
    }
}
