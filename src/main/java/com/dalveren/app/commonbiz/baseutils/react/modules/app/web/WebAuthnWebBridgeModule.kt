/*
 * Opens a URL from a web bridge call in a Custom Tab, or in the system browser when no installed
 * package supports Custom Tabs. Before launching, it ends any previous session by calling its
 * listener with "CANCELLED". It then stores a new WebAuthnSessionListener bound to this module in
 * the shared WebAuthnSessionHolder. Any failure clears that holder, sends an error response with
 * code 1 and reports the exception as non-fatal. On success this method sends no response itself.
 */
package com.dalveren.app.commonbiz.baseutils.react.modules.app.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.LuBanSDK
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WebAuthnWebBridgeModule(context: Context) : BridgeModule<
        WebAuthnWebBridgeModule.Request,
        WebAuthnWebBridgeModule.Response>(
    context, Request::class.java, Response::class.java) {

    override fun getModuleName(): String = "webAuthn"

    /**
     * A null request gives a null url, so it ends in the error response below, and showTitle falls
     * back to true.
     */
    override fun onBridgeCalled(req: Request?) {
        if (BuildConfig2.DEBUG) {
            req.toString()
        }
        kotlin.runCatching {
            val url = req?.url;
            val showTitle = req?.showTitle ?: true

            // The return leaves onBridgeCalled itself, because runCatching is inline. The stored
            // listener is left as it was.
            if (url.isNullOrEmpty()) {
                sendResponse(Response(1, "url is null or empty", null))
                return
            }

            // Notify the previous session listener that it has been replaced
            val existing = WebAuthnSessionHolder.listener
            if (existing != null) {
                // A failing old listener is swallowed so that it cannot stop the new session from
                // starting.
                try {
                    existing.onSessionEnded("CANCELLED", "A new Custom Tabs session was started")
                } catch (e: Exception) {
                    if (BuildConfig2.DEBUG) {
                        e.message;
                    }
                }
            }
            // Update static reference
            WebAuthnSessionHolder.listener = WebAuthnSessionListener(this)
            // Resolve a package that supports Custom Tabs
            val customTabsPackage = androidx.browser.customtabs.CustomTabsClient
                .getPackageName(getContext(), emptyList(), false)
            // getPackageName returns null when no installed package handles Custom Tabs, which
            // selects the plain browser branch.
            if (customTabsPackage != null) {
                val builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
                builder.setShowTitle(showTitle)
                val customTabsIntent = builder.build()
                // Pinning the package makes the tab open in the provider that was resolved, not in
                // whatever would handle the URL by default.
                customTabsIntent.intent.setPackage(customTabsPackage)
                customTabsIntent.launchUrl(getContext(), Uri.parse(url))
            } else {
                // Fallback: no Custom Tabs provider, open in the system browser
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // NEW_TASK is needed because the bridge context may not be an Activity, and
                    // starting an activity from such a context requires it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                getContext().startActivity(intent)
            }
        }.onFailure { ex ->
            WebAuthnSessionHolder.listener = null
            // The listener was set before the launch, so it is cleared here and no session is left
            // stored for a tab that never opened.
            sendResponse(Response(1, "Failed to launch Custom Tabs: ${ex.message}", null))
            LuBanSDK.nonFatal().reportException(ex)
        }
    }

    @Keep
    data class Request(
        val url: String? = null,
        val showTitle: Boolean = true,
    )

    /**
     * error defaults to 0, and this module only ever sends 1, for both an empty url and a launch
     * failure.
     */
    @Keep
    data class Response(
        val error: Int = 0,
        val errorMessage: String? = null,
        val data: String? = null,
    )
}
