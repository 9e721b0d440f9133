package com.dalveren.sz.luckyvideo.nativeplayer

import android.os.Handler
import android.os.Looper
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper
import java.util.Collections

/** A player made ahead of its page, kept by the page's id until the page takes it. */
class PreCreatedPlayer(@JvmField var playerView: RnMmsPlayerViewWrapper?) {

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    companion object {
        @JvmField
        val preCreated: MutableMap<String?, PreCreatedPlayer> = Collections.synchronizedMap(HashMap())
    }
}
