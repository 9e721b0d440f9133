/*
 * Exposes an on/off switch and a non-null set of integer ids to exclude.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface BizChatSettings {

    boolean isEnabled();

    @NotNull
    Set<Integer> getExcludedIds();
}
