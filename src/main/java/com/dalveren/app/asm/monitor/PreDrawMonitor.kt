package com.dalveren.app.asm.monitor

/**
 * Counts the cancelled draw passes of the pre-draw listeners that LaunchActivity watches, keyed by
 * listener; a listener that reaches the threshold is reported as a custom APM event.
 */
object PreDrawMonitor {

    @JvmField
    @Volatile
    var enabled = false

    @JvmField
    var threshold = 3

    @JvmField
    val counts = HashMap<String, Int>()

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun getThreshold(): Int = threshold

    @JvmStatic
    fun report(queueInfo: String) {
        MonitorEventTask(queueInfo).run()
    }
}
