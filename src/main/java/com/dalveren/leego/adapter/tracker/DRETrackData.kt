package com.dalveren.leego.adapter.tracker

/**
 * One DRE tracking report: what happened (type), whether it failed (success 0 with an errorCode),
 * the asset it concerns and the page jump it belongs to.
 */
class DRETrackData {
    var type = ""
    var begin = 0
    var success = 1
    var errorCode = 0
    var duration = 0L
    var exceptionStack: String? = null
    var exception: Exception? = null
    var preload = 0
    var timeStamp = 0L
    var pageId = ""
    var ccmsNode = ""
    var dreModuleName = ""
    var dreVersion = ""
    var dreVersionCode = 0
    var jsTargetType = ""
    var jsFrom = ""
    var jsTo = ""
    var jsSource = ""
    var naEventType = ""
    var naEventId = ""
    var naSessionId = ""
    var naStartStep = ""
    var naEndStep = ""
    var naStartTime = 0L
    var naRenderStartTime = 0L
    var naFrom = ""
    var naTo = ""
    var naSourceModuleName = ""
    var naSourceVersion = ""
    var naSourceVersionCode = 0
}
