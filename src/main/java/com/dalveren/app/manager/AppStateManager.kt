package com.dalveren.app.manager

import com.dalveren.protocol.action.ResponseCommon

/** The account state that the app must act on when a screen comes to the front. */
object AppStateManager {
    /** An account error that came while no screen was in front. */
    @JvmField
    var pendingRedirect: ResponseCommon? = null

    /** Set when the server said that this app version is too old; true when the update is forced. */
    @JvmField
    var minVersionProblem: Boolean? = null

    /** Set when the user chose to log out from an account dialog, until the app has done it. */
    @JvmField
    var pendingLogout: Boolean = false

    /** Set when the app must start again (its state changed under it) before a screen goes back. */
    @JvmField
    var needsRestart: Boolean = false
}
