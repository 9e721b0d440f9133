/*
 * What a business chat's conversation info handler does where its module has nothing of its own:
 * a conversation's common business users give no subtitle, so the row shows the empty one.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;

import org.jetbrains.annotations.NotNull;

public final class BizChatConvHandlerDefaults {

    private BizChatConvHandlerDefaults() {
    }

    @NotNull
    public static BizChatSubtitleType getSubtitleFromCommonInfo(@NotNull BizChatConvHandler handler,
            @NotNull CommonBizConvInfoContent convInfo) {
        return new BizChatSubtitleType();
    }
}
