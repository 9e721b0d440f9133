package com.dalveren.app.user.handler

/** A sign-up that hands over to the login transfer page once home shows. */
object SignupTransferHandler {

    class AuthParam(private val params: String?) {
        fun getParams(): String? = params
    }

    class PendingRedirect(@JvmField var authParam: AuthParam?) {
        @JvmField
        var handled = false

        @JvmField
        var isNeedHandle = false
    }

    @JvmField
    var pendingRedirect: PendingRedirect? = null
}
