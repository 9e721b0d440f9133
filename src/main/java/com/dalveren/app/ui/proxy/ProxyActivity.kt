package com.dalveren.app.ui.proxy

import android.app.Activity

/**
 * The deeplink proxy screen. It keeps the redirect or http URL of the deeplink that it handed to
 * home, so that home can replay it after a logout and restart.
 */
class ProxyActivity : Activity() {
    companion object {
        /** The key under which the context store keeps a deeplink's redirect. */
        const val REDIRECT_KEY = "proxy_redirect"

        @JvmField
        var pendingRedirect: String? = null

        @JvmField
        var pendingHttpUrl: String? = null
    }
}
