/*
 * Fallback settings for a business client that supplies none: no excluded ids, and enabled.
 * BizChatHandlerImpl.getSupportedTypes reads its empty set here.
 */
package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;

import java.util.Set;

import kotlin.collections.EmptySet;

import org.jetbrains.annotations.NotNull;

public final class DefaultBizChatConfig implements BizChatSettings {
    @NotNull public static final DefaultBizChatConfig INSTANCE = new DefaultBizChatConfig();

    @Override
    @NotNull
    public Set<Integer> getExcludedIds() {
        return EmptySet.INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
