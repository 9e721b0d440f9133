package com.dalveren.app.ui.auth2.delink

/** The flow that unlinks a phone number from the account. */
object PhoneDelinkFlowManager {
    @JvmField
    var isPhoneDelinkFlowRunning = false
}
