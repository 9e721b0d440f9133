/*
 * Maps a chat message to the status indicator shown beside its time.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;

import org.jetbrains.annotations.NotNull;

public final class MessageStatusMapper {
    @NotNull
    public static final ChatTimeAndStatusView.Status resolveStatus(@NotNull ChatMessage2 msg) {
        // A hidden status takes priority over every send state and removes the indicator from the
        // layout.
        if (msg.statusHidden) {
            return ChatTimeAndStatusView.Status.GONE;
        } else {
            switch (msg.sendStatus) {
                case 0:
                    if (msg.shouldHideStatus()) {
                        return ChatTimeAndStatusView.Status.INVISIBLE;
                    }

                    // READ and DELIVERED appear only when read status is enabled, and read is
                    // checked before delivered. For example, with read status enabled, read false
                    // and delivered true, the result is DELIVERED; with read status disabled, the
                    // result is SENT.
                    return (ChatSdk.statusCallback.isReadStatusEnabled() && msg.read)
                            ? ChatTimeAndStatusView.Status.READ
                            : (
                            ChatSdk.statusCallback.isReadStatusEnabled() && msg.delivered
                    )
                            ? ChatTimeAndStatusView.Status.DELIVERED
                            : ChatTimeAndStatusView.Status.SENT;
                case 1:
                case 5:
                case 6:
                    return ChatTimeAndStatusView.Status.SENDING;
                case 2:
                case 3:
                case 4:
                // Any send status not listed above also yields INVISIBLE.
                default:
                    return ChatTimeAndStatusView.Status.INVISIBLE;
            }
        }
    }
}
