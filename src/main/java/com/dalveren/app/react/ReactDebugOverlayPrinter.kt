/*
 * Forwards React Native debug overlay messages to SpLogger as "TAG: message" lines. Only three
 * tags are let through, and each one is gated by its own ReactDebugConfig switch.
 */
package com.dalveren.app.react

import com.facebook.debug.debugoverlay.model.DebugOverlayTag
import com.facebook.debug.holder.Printer
import com.facebook.debug.tags.ReactDebugOverlayTags
import com.dalveren.app.react.context.ReactDebugConfig
import com.dalveren.app.tracking.splogger.helper.SpLogger

class ReactDebugOverlayPrinter(reactActivity: ReactActivity3) : Printer {
    override fun logMessage(tag: DebugOverlayTag?, message: String?, vararg params: Any?) {
        if (tag != null && message != null) {
            // String.format fills the placeholders in message from params. A null tag or a null
            // message drops the entry.
            SpLogger.log("${tag.name}: ${String.format(message, *params)}")
        }
    }

    override fun shouldDisplayLogMessage(tag: DebugOverlayTag?): Boolean {
        // A null tag, or any tag other than BRIDGE_CALLS, UI_MANAGER or NATIVE_MODULE, yields
        // false. The config is read on every call, so changing a switch takes effect without
        // rebuilding the printer.
        return (
            (tag == ReactDebugOverlayTags.BRIDGE_CALLS && ReactDebugConfig.getConfig().isBridgeCallsEnabled) ||
                (tag == ReactDebugOverlayTags.UI_MANAGER && ReactDebugConfig.getConfig().isUiManagerEnabled) ||
                (tag == ReactDebugOverlayTags.NATIVE_MODULE && ReactDebugConfig.getConfig().isNativeModuleEnabled)
            )
    }

    override fun logMessage(tag: DebugOverlayTag?, message: String?) {
        if (tag != null && message != null) {
            // Unlike the vararg overload, the message is logged as it is, without formatting.
            SpLogger.log("${tag.name}: $message")
        }
    }
}
