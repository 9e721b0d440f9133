package com.dalveren.app.util

/**
 * Finds the traffic captcha page among a screen's pages. The remote switch and pattern come with
 * the remote config, which can't be had: the switch stands off and the app's own patterns are used.
 */
class TrafficVerifier {

    /** The captcha page's URL pattern from the remote config (a Regex), none here. */
    val urlPattern: Lazy<Any?> = lazy { null }

    fun useRemotePattern(): Boolean = urlPattern.value != null

    /** A remote on/off switch. */
    class Switch(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }

    companion object {
        @JvmField
        val featureSwitch = Switch(false)
    }
}
