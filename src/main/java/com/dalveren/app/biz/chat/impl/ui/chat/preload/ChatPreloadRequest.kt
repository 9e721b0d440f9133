/* The chats on screen that the chat list asks to load ahead. */
package com.dalveren.app.biz.chat.impl.ui.chat.preload

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2

class ChatPreloadRequest(@JvmField val chats: List<ChatItem2>)
