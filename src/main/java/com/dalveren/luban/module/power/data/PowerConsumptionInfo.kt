package com.dalveren.luban.module.power.data

/** What the power monitor measured in the window of an issue. */
class PowerConsumptionInfo {
    var duration: Long = 0
    var sampleInterval: Long = 0
}
