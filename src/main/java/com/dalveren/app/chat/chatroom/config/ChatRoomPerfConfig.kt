package com.dalveren.app.chat.chatroom.config

import androidx.annotation.Keep

/** The chat room's part of the chat performance config (ChatPerfConfig's chat_room_perf_config); its settings are declared as their readers come in. */
@Keep
class ChatRoomPerfConfig
