package com.dalveren.sz.luckyvideo.nativeplayer.minifeed

/** The mini feed's settings for this device, from the remote config; none are given here. */
class MiniFeedDeviceConfig(private val enable32bitDeviceOptimize: Boolean? = null) {
    fun getEnable32bitDeviceOptimize(): Boolean? = enable32bitDeviceOptimize
}
