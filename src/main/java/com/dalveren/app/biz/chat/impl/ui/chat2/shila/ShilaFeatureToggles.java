/*
 * The feature toggles of the video chat with the AI seller (Shila), read as the chat's own
 * (ChatFeatureToggles).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.shila;

import com.dalveren.app.biz.chat.impl.chat.ChatFeatureToggles;

public final class ShilaFeatureToggles {

    public static final ChatFeatureToggles.Toggle enableSmartVideoChat =
            new ChatFeatureToggles.Toggle("enable_smart_video_chat");

    private ShilaFeatureToggles() {
    }
}
