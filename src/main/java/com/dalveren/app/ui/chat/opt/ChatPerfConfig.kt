/*
 * Groups chat performance settings read from JSON: a preload time defaulting to 5, two list flags,
 * and optional RenderCache and ChatListOpt blocks.
 */
package com.dalveren.app.ui.chat.opt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.app.chat.chatroom.config.ChatRoomPerfConfig

/**
 * Only chatRoomPerfConfig has a non-nullable type; when built from Kotlin it defaults to a fresh
 * ChatRoomPerfConfig.
 */
@Keep
data class ChatPerfConfig(
    @SerializedName("preload_time_after_launch")
    var preloadTimeAfterLaunch:Int?=5,
    @SerializedName("chatlist_pagination_append")
    var chatListPaginationAppend:Boolean?=false,
    @SerializedName("chatlist_query_limit")
    var chatListQueryLimit:Boolean?=false,
    @SerializedName("render_cache")
    var renderCache:RenderCache?=null,
    @SerializedName("chat_room_perf_config")
    var chatRoomPerfConfig: ChatRoomPerfConfig= ChatRoomPerfConfig(),
    @SerializedName("chatlist_opt")
    var chatListOpt:ChatListOpt ?=null,
)
