package com.dalveren.sz.luckyvideo.common.rn.preload.common

object LoaderConstants {
    @JvmStatic
    fun loaderTag(name: String): String = "LvLoader_" + name
}
