package com.dalveren.app.apm.thread

/** Whether thread pools are registered with ThreadPoolRegistry for monitoring; off unless set. */
object ThreadHookSwitch {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
