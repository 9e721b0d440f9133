package com.dalveren.sz.luckyvideo.nativeplayer

import java.util.concurrent.ConcurrentHashMap

/** The native players of the open short video pages, by page id. */
object NativePlayerRegistry {

    @JvmField
    val controllers: MutableMap<String, NativePlayerController> = ConcurrentHashMap()

    /** The page's player; without a page id, the one playing that video at that index. */
    @JvmStatic
    fun find(playerIndex: Int, pageId: String?, videoId: String?): NativePlayerController? {
        if (pageId != null) {
            controllers[pageId]?.let { return it }
        }
        return controllers.values.firstOrNull {
            val media = it.currentMedia
            media != null && media.playerIndex == playerIndex && videoId != null && videoId == media.getVideoId()
        }
    }
}
