package com.dalveren.sz.luckyvideo.nativeplayer

import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams

/** The screen that hosts a native player: what its player and the page's data ask of it. */
interface NativePlayerHost {
    fun isNativeMode(): Boolean

    fun isMiniFeedMode(): Boolean

    fun isCustomLayoutMode(): Boolean

    fun hideBottomLoadingForPage(id: String?): Boolean

    fun addDataKey(key: String)

    fun clearBackgrounds()

    fun getPageTag(): String

    fun getPlayerParams(): PlayerParams?
}
