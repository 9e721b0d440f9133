/*
 * The chat list style of a business chat that adds nothing of its own to its messages' subtitles
 * (BizChatModule.getScamAlertStyle): it hands the subtitle context back as it is.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import org.jetbrains.annotations.NotNull;

public final class DefaultChatListProvider implements BizChatSubtitleDecorator {

    @NotNull
    @Override
    public BizChatSubtitleContext decorate(@NotNull BizChatSubtitleContext context) {
        return context;
    }
}
