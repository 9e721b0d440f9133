/* The chat's UI settings: whether the pins of a chat list page are checked with the chat server (a feature toggle). */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.util.FeatureToggleManager;

public final class ChatUiConfig {
    public static final ChatUiConfig INSTANCE = new ChatUiConfig();

    public boolean isPinCheckEnabled() {
        return new FeatureToggleManager(AppContextHolder.getInstance().getContext()).isEnabled("chat_list_pin_check");
    }
}
