package com.dalveren.app.ui.subaccount.domain.chatroom;

/** What the user component hands out as AppUserComponent.getChatroomSyncer; nothing calls its members yet. */
public class ChatroomSyncer {
}
