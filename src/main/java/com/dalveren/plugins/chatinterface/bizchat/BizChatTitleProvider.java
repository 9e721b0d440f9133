/*
 * Gives the title and subtitle that the chat list shows for a business chat.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import org.jetbrains.annotations.NotNull;

public interface BizChatTitleProvider {

    @NotNull
    String getTitle(@NotNull BizChatSummary chat);

    @NotNull
    String getSubtitle(@NotNull BizChatSummary chat);
}
