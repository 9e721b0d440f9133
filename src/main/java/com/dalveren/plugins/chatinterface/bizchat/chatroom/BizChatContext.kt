package com.dalveren.plugins.chatinterface.bizchat.chatroom

/** The business chat's context that a tracking event carries: whether the user sent the last message, when known. */
class BizChatContext(@JvmField val isLastMessageSender: Boolean? = null)
