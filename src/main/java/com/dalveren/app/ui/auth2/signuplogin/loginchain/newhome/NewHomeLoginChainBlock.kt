package com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome

import android.content.Intent

/**
 * The login chain's step on the new home: a launch intent that carries a login chain
 * ("login_chain" extra) is remembered for the chain to go on with.
 */
class NewHomeLoginChainBlock(private val intent: Intent?) : Runnable {
    override fun run() {
        val chain = intent?.getStringExtra("login_chain") ?: return
        NewHomeLoginChainScope.pendingChain = chain
    }
}
