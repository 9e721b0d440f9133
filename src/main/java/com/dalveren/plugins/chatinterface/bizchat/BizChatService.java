/* The business chats' service as the chat list's presenter is handed it; the presenter calls none of its members. */
package com.dalveren.plugins.chatinterface.bizchat;

public interface BizChatService {
}
