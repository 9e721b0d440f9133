/*
 * Lists the tracking event kinds for the chat room, impression and click. getEntries hands out one
 * cached list of them in declaration order.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChatRoomTrackingAction {
    IMPRESSION,
    CLICK,
    ;
    private static final EnumEntries<ChatRoomTrackingAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChatRoomTrackingAction> getEntries() {
        return $ENTRIES;
    }
}
