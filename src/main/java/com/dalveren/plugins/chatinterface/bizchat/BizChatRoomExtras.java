/*
 * What a business chat adds to its chat room (BizChatModule.getChatRoomExtras).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public interface BizChatRoomExtras {
}
