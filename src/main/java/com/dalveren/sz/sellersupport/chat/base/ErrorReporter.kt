package com.dalveren.sz.sellersupport.chat.base

import com.dalveren.app.apm.ApmHelper

/** Where the seller-support chat's caught failures go: the app's error reporter. */
object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        ApmHelper.ErrorReporter.report(throwable)
    }
}
