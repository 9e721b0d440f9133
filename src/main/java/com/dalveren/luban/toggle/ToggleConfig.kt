package com.dalveren.luban.toggle

/** The SDK's switches, each at the value it has until the APM config changes it. */
object ToggleConfig {
    /** Background work runs on the SDK's own low-priority dispatcher, else on Dispatchers.IO. */
    @JvmField
    var useAppDispatchers = false

    /** Business UI tasks sample at the high rate. */
    @JvmField
    var highSampleRate = false
}
