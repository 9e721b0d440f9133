package com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome

import android.os.Bundle

/** What home opens with after a login: the login chain that waits there, if any. */
object NewHomeHelper {
    @JvmStatic
    fun homeParams(): Bundle = Bundle().apply {
        NewHomeLoginChainScope.pendingChain?.let { putString("login_chain", it) }
    }
}
