/*
 * Maps a chat message to the time shown beside its bubble and the status indicator to use with it.
 * Remote or deleted messages are handled first. Local messages are then sorted by their numeric
 * send status code, and only code 0 consults the censor flag and the global read-status setting.
 * Every branch returns the message time except unrecognised send codes, which return a null time
 * with UNKNOWN.
 */
package com.dalveren.app.ui.chat2.subview;

import com.dalveren.app.chat.ChatConfig;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ChatTimeStatusHelper {

    @NotNull
    public static final Pair<Integer, ChatTimeAndStatusView.Status> getTimeAndStatus(
        @NotNull final com.dalveren.app.data.viewmodel.chat.ChatMessage message
    ) {
        Pair<Integer, ChatTimeAndStatusView.Status> pair;
        // Remote wins over deleted: a remote message that is also deleted still gets GONE, and
        // only a deleted local message gets INVISIBLE.
        if (message.isRemote() || message.isDeleted()) {
            pair = new Pair<>(
                message.getTime(),
                message.isRemote() ? ChatTimeAndStatusView.Status.GONE : ChatTimeAndStatusView.Status.INVISIBLE
            );
        } else {
            // Codes are grouped as listed, so for example code 6 shows SENDING while code 7 hides
            // the indicator but still returns the time.
            switch (message.getSendStatus()) {
                case 1:
                case 5:
                case 6:
                    pair = new Pair<>(
                        message.getTime(),
                        ChatTimeAndStatusView.Status.SENDING
                    );
                    break;

                case 2:
                case 4:
                case 7:
                case 8:
                    pair = new Pair<>(
                        message.getTime(),
                        ChatTimeAndStatusView.Status.INVISIBLE
                    );
                    break;

                case 0:
                    // Censoring is checked before read state, so a censored message that has been
                    // read still shows INVISIBLE.
                    final boolean blacklistCensored = message.isBlacklistCensored();
                    if (blacklistCensored) {
                        pair = new Pair<>(
                            message.getTime(),
                            ChatTimeAndStatusView.Status.INVISIBLE
                        );
                    } else if (ChatConfig.isReadStatusEnabled() && message.isRead()) {
                        pair = new Pair<>(
                            message.getTime(),
                            ChatTimeAndStatusView.Status.READ
                        );
                    } else if (ChatConfig.isReadStatusEnabled() && message.isDelivered()) {
                        // Read is tested before delivered, so a message that is both read and
                        // delivered shows READ.
                        pair = new Pair<>(
                            message.getTime(),
                            ChatTimeAndStatusView.Status.DELIVERED
                        );
                    } else {
                        // Reached when read status is disabled in ChatConfig, or enabled but
                        // neither flag is set; with the setting off, even a read message shows
                        // SENT.
                        pair = new Pair<>(
                            message.getTime(),
                            ChatTimeAndStatusView.Status.SENT
                        );
                    }
                    break;

                // Any send code not listed above gives a null time rather than the message time.
                default:
                    pair = new Pair<>(
                        null,
                        ChatTimeAndStatusView.Status.UNKNOWN
                    );
            }
        }
        return pair;
    }
}
