package com.dalveren.app.ui.subaccount.domain.chatroom;

/** What the user component hands out as AppUserComponent.getChatroomHelper; nothing calls its members yet. */
public class ChatroomHelper {
}
