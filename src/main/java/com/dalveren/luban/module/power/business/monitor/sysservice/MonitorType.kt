package com.dalveren.luban.module.power.business.monitor.sysservice

/** The system services whose use the power monitor watches. */
enum class MonitorType {
    LOCATION
}
