package com.dalveren.luban.module.power.business.monitor.sysservice

import com.dalveren.luban.module.power.business.monitor.sysservice.location.LocationMonitor

/** The system-service monitors of the power module, one of each type, made on first use. */
class SysServiceMonitors private constructor() {
    companion object {
        private val types = listOf(LocationMonitor::class.java)
        private val monitors = HashMap<Class<*>, BaseMonitor>()

        /** The monitor of that class, or null for a class that is no monitor of this module. */
        @JvmStatic
        fun get(type: Class<*>): BaseMonitor? {
            if (type !in types) return null
            synchronized(monitors) {
                return monitors.getOrPut(type) {
                    // The monitors' constructors are not public: only this registry makes them.
                    val constructor = type.getDeclaredConstructor()
                    constructor.isAccessible = true
                    constructor.newInstance() as BaseMonitor
                }
            }
        }
    }
}
