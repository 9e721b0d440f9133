/*
 * The registry of the business chats: the module that serves a business type, the types
 * registered and those enabled.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import java.util.Set;

public interface BizChatInterface {

    BizChatModule getBizChat(int bizType);

    Set<Integer> getRegisteredTypes();

    Set<Integer> getEnabledTypes();
}
