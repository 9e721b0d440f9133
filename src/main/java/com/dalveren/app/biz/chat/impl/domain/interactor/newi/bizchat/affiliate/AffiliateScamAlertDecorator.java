/*
 * Adds the affiliate scam-alert text to a chat subtitle context. decorate fetches the localized
 * string on each call. It then returns a new context, built with
 * BizChatSubtitleContext.copy$default from the one passed in, where that string is the only value
 * supplied.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate;

import com.ixtefen.android.appkit.tools.AppResources;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class AffiliateScamAlertDecorator implements BizChatSubtitleDecorator {

    @NotNull
    public static final AffiliateScamAlertDecorator INSTANCE = new AffiliateScamAlertDecorator();

    @NotNull
    @Override
    public BizChatSubtitleContext decorate(@NotNull BizChatSubtitleContext context) {
        String scamAlertString = AppResources.getString(R.string.sp_chat_scam_alert_affiliate);

        // The string's argument position and the int that follows it must stay in step with
        // BizChatSubtitleContext's field order. Changing one without the other would put the text
        // into a different field.
        return BizChatSubtitleContext.copy$default(
            context,
            0,
            0L,
            0L,
            0L,
            0,
            0,
            0,
            null,
            0,
            0,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            0,
            scamAlertString,
            0L,
            0,
            0,
            null,
            null,
            null,
            0,
            0,
            null,
            268173311,
            null
        );
    }
}
