package com.dalveren.app.ui.auth2.flow

/** The login flow under way, which a new login finishes. */
object LoginFlowHolder {
    /** A login flow: its screens close when it finishes. */
    class Flow {
        @JvmField
        var finished = false

        fun finish() {
            finished = true
        }
    }

    @JvmField
    var pendingFlow = Flow()

    @JvmField
    var hasPendingFlow = false
}
