/*
 * Supplies the texts shown for driver chats: the title is always the localized driver title,
 * whatever summary is passed, and the subtitle is always empty.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSummary;
import com.dalveren.plugins.chatinterface.bizchat.BizChatTitleProvider;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class DriverChatInfoProvider implements BizChatTitleProvider {

    @NotNull
    public static final DriverChatInfoProvider INSTANCE = new DriverChatInfoProvider();

    @Override
    @NotNull
    public String getTitle(@NotNull BizChatSummary chat) {
        return ResourceUtils.getString(R.string.sp_chat_3pl_driver_title);
    }

    @Override
    @NotNull
    public String getSubtitle(@NotNull BizChatSummary chat) {
        // An empty string rather than null, so callers always get a non-null subtitle.
        return "";
    }
}
