/* The chat module's store of chats, as the chat list's footer is handed it; the footer calls none of its members. */
package com.dalveren.app.biz.chat.impl.data.store;

public class ChatStore {
}
