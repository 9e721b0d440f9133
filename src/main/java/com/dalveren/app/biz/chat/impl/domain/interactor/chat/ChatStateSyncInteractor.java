/* Syncs the chats' states (read, muted, pinned) when the list is made (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

public class ChatStateSyncInteractor {

    public void execute() {
    }
}
