/* Syncs the chats with the server when the list is made (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor;

public class ChatSyncInteractor {

    public void execute() {
    }
}
