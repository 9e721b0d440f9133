package com.dalveren.sz.luckyvideo.nativeplayer.activity

import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams
import com.google.gson.JsonObject

/** The params of the next short video page, parsed before it opens; the page takes them once. */
object NativePlayerParamsCache {
    @JvmField
    @Volatile
    var params: PlayerParams? = null

    @JvmField
    @Volatile
    var rawParams: JsonObject? = null
}
