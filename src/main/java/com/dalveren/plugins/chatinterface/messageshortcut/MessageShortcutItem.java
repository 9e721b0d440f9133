/*
 * A message shortcut that a biz chat's room offers (BizChatRoomProvider.loadRoomMessages); a text
 * shortcut sends its text.
 */
package com.dalveren.plugins.chatinterface.messageshortcut;

public class MessageShortcutItem {

    public static final class TextShortcutItem extends MessageShortcutItem {
        public final String shortcutText;

        public TextShortcutItem(String shortcutText) {
            this.shortcutText = shortcutText;
        }
    }
}
