/*
 * Names the two parts of a chat room header, avatar and name. getEntries returns the constants in
 * declaration order as one list built once.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChatRoomHeaderElement {
    AVATAR,
    NAME,
    ;
    private static final EnumEntries<ChatRoomHeaderElement> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChatRoomHeaderElement> getEntries() {
        return $ENTRIES;
    }
}
