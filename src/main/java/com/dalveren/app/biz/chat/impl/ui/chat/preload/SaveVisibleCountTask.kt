/* Saves how many chats a screen of the list shows, for the next opening to preload that many. */
package com.dalveren.app.biz.chat.impl.ui.chat.preload

import com.tencent.mmkv.MMKV

class SaveVisibleCountTask(private val mmkv: MMKV?, private val count: Int) : Runnable {
    override fun run() {
        mmkv?.encode("visible_count", count)
    }
}
