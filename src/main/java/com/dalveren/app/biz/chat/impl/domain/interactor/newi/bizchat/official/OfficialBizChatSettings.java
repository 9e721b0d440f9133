/*
 * Settings for official-account biz chats: the feature always reports enabled, and its excluded-id
 * set is built by c1.c from the single value 0.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class OfficialBizChatSettings implements BizChatSettings {
    @NotNull
    public static final OfficialBizChatSettings INSTANCE = new OfficialBizChatSettings();

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    @NotNull
    public Set<Integer> getExcludedIds() {
        return SetsKt.setOf(0);
    }
}
