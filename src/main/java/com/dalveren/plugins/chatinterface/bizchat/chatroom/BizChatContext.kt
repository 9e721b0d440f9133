package com.dalveren.plugins.chatinterface.bizchat.chatroom

/** The business chat's context that a tracking event carries; none of it is read here. */
class BizChatContext
