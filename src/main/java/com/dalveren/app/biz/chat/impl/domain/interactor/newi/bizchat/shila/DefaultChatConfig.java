/*
 * Feature config whose answers are constants: the feature is reported disabled and no ids are
 * excluded, so the shared INSTANCE behaves the same everywhere.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila;

import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;

import java.util.Set;

import kotlin.collections.EmptySet;

import org.jetbrains.annotations.NotNull;

public final class DefaultChatConfig implements BizChatSettings {

    @NotNull
    public static final DefaultChatConfig INSTANCE = new DefaultChatConfig();

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    @NotNull
    public Set<Integer> getExcludedIds() {
        // Kotlin's shared empty set, which cannot be modified.
        return EmptySet.INSTANCE;
    }
}
