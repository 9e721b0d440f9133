/*
 * A message shortcut that a biz chat's room offers (BizChatRoomProvider.loadRoomMessages).
 */
package com.dalveren.plugins.chatinterface.messageshortcut;

public class MessageShortcutItem {
}
