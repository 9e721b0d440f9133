package com.dalveren.app.ui.proxy

import android.app.Activity

/**
 * The deeplink proxy screen. It keeps the redirect or http URL of the deeplink that it handed to
 * home, so that home can replay it after a logout and restart.
 */
class ProxyActivity : Activity() {
    companion object {
        @JvmField
        var pendingRedirect: String? = null

        @JvmField
        var pendingHttpUrl: String? = null
    }
}
