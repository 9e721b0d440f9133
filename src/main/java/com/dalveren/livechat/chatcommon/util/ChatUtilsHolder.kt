package com.dalveren.livechat.chatcommon.util

/** The live chat's shared utilities. */
class ChatUtilsHolder private constructor() {
    companion object {
        @JvmStatic
        val instance = ChatUtilsHolder()
    }
}
