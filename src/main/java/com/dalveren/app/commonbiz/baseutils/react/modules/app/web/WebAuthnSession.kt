package com.dalveren.app.commonbiz.baseutils.react.modules.app.web

/**
 * Hears how a Custom Tabs session of the webAuthn bridge ended and tells the page that started it:
 * "SUCCESS" hands it the session's result, any other status is an error with its message.
 */
class WebAuthnSessionListener(private val module: WebAuthnWebBridgeModule) {

    fun onSessionEnded(status: String, message: String?) {
        if (status == "SUCCESS") {
            module.sendResponse(WebAuthnWebBridgeModule.Response(0, null, message))
        } else {
            module.sendResponse(WebAuthnWebBridgeModule.Response(1, "$status: $message", null))
        }
    }
}

/** The one Custom Tabs session of the webAuthn bridge that is open, if any. */
object WebAuthnSessionHolder {
    var listener: WebAuthnSessionListener? = null
}
