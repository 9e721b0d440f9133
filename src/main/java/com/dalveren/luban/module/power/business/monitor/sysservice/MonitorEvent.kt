package com.dalveren.luban.module.power.business.monitor.sysservice

/**
 * One use of a system service: from [start] until [end] (uptime ms), which stays null while the
 * use is still open. The snapshot holds what was known when it began, such as its tag.
 */
class MonitorEvent(
    val start: Long,
    val snapshot: Snapshot?
) {
    @Volatile
    var end: Long? = null

    class Snapshot(private val extras: Map<String, String>) {
        fun getExtra(key: String): String? = extras[key]
    }
}
