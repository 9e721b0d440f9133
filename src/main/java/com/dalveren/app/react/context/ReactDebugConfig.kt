package com.dalveren.app.react.context

/**
 * The React debug switches: for the listed users (all, when none is listed) and the listed
 * modules, the UI manager's debug output, and which debug overlay logs are shown.
 */
class ReactDebugConfig {
    @JvmField
    var enabled = false

    @JvmField
    var userIds: List<String> = emptyList()

    @JvmField
    var modules: List<String> = emptyList()

    @JvmField
    var isBridgeCallsEnabled = false

    @JvmField
    var isUiManagerEnabled = false

    @JvmField
    var isNativeModuleEnabled = false

    fun isEnabled(): Boolean = enabled

    fun getUserIds(): List<String> = userIds

    fun getModules(): List<String> = modules

    companion object {
        private val config = ReactDebugConfig()

        @JvmStatic
        fun getConfig(): ReactDebugConfig = config
    }
}
