/*
 * Decorates a chat message by returning a copy whose hint text is the localized driver scam
 * warning. Every call builds a fresh copy through BizChatSubtitleContext.copy$default, so the
 * incoming message is returned unchanged.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class ScamHintDecorator implements BizChatSubtitleDecorator {

    @NotNull
    public static final ScamHintDecorator INSTANCE = new ScamHintDecorator();

    @Override
    @NotNull
    public BizChatSubtitleContext decorate(@NotNull BizChatSubtitleContext cm) {
        // Copy of the message with only the hint text replaced
        return BizChatSubtitleContext.copy$default(cm, 0, 0L, 0L, 0L, 0, 0, 0, null, 0, 0, null, null, null, null, false, null, null, 0, ResourceUtils.getString(R.string.chat_sdk_3pl_driver_chat_scam_hint_text), 0L, 0, 0, null, null, null, 0, 0, null, 268173311, null);
    }
}
