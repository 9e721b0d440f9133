/*
 * Holds the load-tracking state for one bundle, which LoadTracker updates step by step, and
 * renders it as comma-separated key:value text for log lines.
 */
package com.ixtefen.reactpush.track

class LoadTrackRecord internal constructor(val bundleName: String, val downloadType: Int) {
    var platformVersion = 0
    var downloadTime: Long = 0
    var startTime: Long = 0

    /**
     * executeTime is the length of the last finished step; totalExecuteTime adds up every finished
     * step, because LoadTracker never resets it between steps.
     */
    var executeTime: Long = 0
    var totalExecuteTime: Long = 0
    var resultCode = 0
    var resultMsg: String = ""
    /**
     * Keeps a step from being reported twice; it is cleared each time a new step begins.
     */
    var resultReported = false
    val trackVersion: Int = 1
    var rnVersion: String = ""
    var pageName: String = ""
    var step: LoadStep = LoadStep.START
    var extraPayload: String = ""

    override fun toString(): String {
        // downloadTime, startTime and resultReported are left out of the text.
        return "trackVersion:$trackVersion," +
                "platformVersion:$platformVersion," +
                "rnVersion:$rnVersion," +
                "pageName:$pageName," +

                "bundleName:$bundleName," +
                "downloadType:$downloadType," +
                "step:$step," +

                "executeTime:$executeTime," +
                "totalExecuteTime:$totalExecuteTime," +

                "resultCode:$resultCode," +
                "resultMsg:$resultMsg," +
                "extraPayload:$extraPayload"
    }
}
