package com.dalveren.iv.utils.tracking

/** An error event of the identity verification SDK, as its tracking receives it. */
class TrackingEvent2 {
    var errorCode = 0
    var errorMsg: String? = null
}
