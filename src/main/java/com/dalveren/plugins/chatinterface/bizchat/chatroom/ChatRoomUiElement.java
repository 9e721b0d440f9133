/*
 * Enumerates chat room UI spots, from ended notices and the documents panel to the banner,
 * end-chat popup, upload failure and header parts. getEntries returns them as one cached list in
 * declaration order.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChatRoomUiElement {
    ENDED_NOTICE,
    ENDED_NOTICE_LINK,
    PLUS_PANEL_DOCUMENTS,

    TOP_BANNER_BUTTON,
    END_CHAT_POPUP,
    END_CHAT_POPUP_BUTTON,
    UPLOAD_FAILED,

    HEADER_AVATAR,
    HEADER_NAME;

    private static final EnumEntries<ChatRoomUiElement> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChatRoomUiElement> getEntries() {
        return $ENTRIES;
    }
}
