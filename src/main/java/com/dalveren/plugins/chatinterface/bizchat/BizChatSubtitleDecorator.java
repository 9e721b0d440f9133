/*
 * Adds a business chat's own text (such as its scam alert) to a message of its conversations: gives
 * a copy of the message with it (BizChatModule.getScamAlertStyle).
 */
package com.dalveren.plugins.chatinterface.bizchat;

import org.jetbrains.annotations.NotNull;

public interface BizChatSubtitleDecorator {

    @NotNull
    BizChatSubtitleContext decorate(@NotNull BizChatSubtitleContext context);
}
