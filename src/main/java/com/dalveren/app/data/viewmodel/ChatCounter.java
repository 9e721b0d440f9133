package com.dalveren.app.data.viewmodel;

/** What the user component takes in through AppUserComponent.updateChatCounter; nothing reads its members yet. */
public class ChatCounter {
}
