/*
 * Decorates a chat message by returning a copy whose hint text is the localized driver scam
 * warning. Every call builds a fresh copy through ChatMessage.copyWith, so the incoming message is
 * returned unchanged.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessageDecorator;
import com.dalveren.plugins.chatinterface.bizchat.ChatMessage;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class ScamHintDecorator implements BizChatMessageDecorator {

    @NotNull
    public static final ScamHintDecorator INSTANCE = new ScamHintDecorator();

    @Override
    @NotNull
    public ChatMessage applyScamHint(@NotNull ChatMessage cm) {
        // Copy of the message with only the hint text replaced
        return ChatMessage.copyWith(cm, 0, 0L, 0L, 0L, 0, 0, 0, null, 0, 0, null, null, null, null, false, null, null, 0, ResourceUtils.getString(R.string.chat_sdk_3pl_driver_chat_scam_hint_text), 0L, 0, 0, null, null, null, 0, 0, null, 268173311, null);
    }
}
