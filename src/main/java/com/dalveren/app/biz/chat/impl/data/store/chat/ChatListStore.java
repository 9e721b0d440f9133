/* The chat list's store. The chat list screen hands it to its presenter (ChatListPresenter) and calls none of its members. */
package com.dalveren.app.biz.chat.impl.data.store.chat;

public class ChatListStore {
}
