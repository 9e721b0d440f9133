package com.dalveren.plugins.chatinterface.bizchat.chatroom

/** The chat room that a tracking event comes from; none of it is read here. */
class ChatRoomContext
