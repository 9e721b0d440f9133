package com.dalveren.app.apm.thread

/** Whether thread pools are registered with ThreadPoolRegistry for monitoring; off, as nothing in the app turns it on. */
object ThreadHookSwitch {
    private const val enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

}
