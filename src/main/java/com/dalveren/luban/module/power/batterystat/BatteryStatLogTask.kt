package com.dalveren.luban.module.power.batterystat

import com.dalveren.luban.base.logger.LLog

/** Writes one line to the power monitor's log. */
class BatteryStatLogTask(private val message: String) : Runnable {
    override fun run() {
        LLog.i("power-monitor", message)
    }
}
