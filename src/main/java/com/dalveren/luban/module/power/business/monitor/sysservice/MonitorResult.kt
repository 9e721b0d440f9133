package com.dalveren.luban.module.power.business.monitor.sysservice

/** An issue found in a monitoring window: how long the service was held, and the uses behind it. */
data class MonitorResult(
    val type: MonitorType,
    val duration: Long,
    val managerMonitor: List<MonitorEvent>
)
