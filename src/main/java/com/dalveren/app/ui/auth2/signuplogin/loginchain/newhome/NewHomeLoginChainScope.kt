package com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome

/** Runs the login chain's steps on the new home, one after the other on the caller's thread. */
object NewHomeLoginChainScope {
    @JvmField
    var pendingChain: String? = null

    @JvmStatic
    fun launch(block: Runnable) {
        block.run()
    }
}
