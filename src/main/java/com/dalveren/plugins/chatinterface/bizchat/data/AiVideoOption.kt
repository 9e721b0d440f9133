package com.dalveren.plugins.chatinterface.bizchat.data

/** What a business chat asks of its conversations' info: whether it needs their AI video info. */
data class AiVideoOption(@JvmField val needAiVideoInfo: Boolean = false)
