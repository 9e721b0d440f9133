/*
 * The menu of a biz chat's room (BizChatRoomProvider.getRoomMenu): whether the room shows one. The
 * mask and marker are the defaulted-arguments form some room providers call; the flag is passed as
 * its default, false.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatRoomMenu {
    public final boolean showMenu;

    public ChatRoomMenu() {
        this(false);
    }

    public ChatRoomMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public ChatRoomMenu(boolean showMenu, int mask, DefaultConstructorMarker marker) {
        this(showMenu);
    }
}
