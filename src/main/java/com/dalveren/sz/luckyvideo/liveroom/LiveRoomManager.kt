package com.dalveren.sz.luckyvideo.liveroom

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sz.serviceinterface.ILiveProvider

/** The live rooms that short video pages show: there are some when the live module registers its provider. */
object LiveRoomManager {
    @JvmStatic
    fun isLiveRoomEnabled(): Boolean = ServiceRouter.get(ILiveProvider::class.java) != null
}
