package com.dalveren.app.application.launch.framework

/** Switch of the new launch framework. */
object LaunchFrameworkToggle {
    @JvmField
    var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
