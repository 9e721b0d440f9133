package com.dalveren.app.chat.chatroom

import android.content.Context
import android.view.LayoutInflater

/** Readies the chat room ahead of use: its inflater is created while home starts. */
object ChatRoomPrewarmer {
    @JvmField
    var inflater: LayoutInflater? = null

    @JvmStatic
    fun prewarm(context: Context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context.applicationContext)
        }
    }
}
