/*
 * Handles official-account biz chats: it deserialises and creates their conversation info and
 * builds the list subtitle that names the account's tag and shop. getSubtitleType takes the
 * localized display name from the official chat info first, then the shop's tag name, then a
 * string resource, so the subtitle always carries a tag. The shop name comes from the
 * official-account info in the item's conversation content. Every chat gets the default
 * conversation option, and the subtitle from common info is delegated to
 * BizChatConvHandlerDefaults.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.data.utils.LanguageUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandlerDefaults;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvInfoOption;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.officialchat.OfficialAccountBizConvInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialAccountShop;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatConvInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatItem;
import com.dalveren.tw.R;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class OfficialBizChatInteractor implements BizChatConvHandler {
    @NotNull
    public static final OfficialBizChatInteractor INSTANCE = new OfficialBizChatInteractor();

    @Override
    @NotNull
    public BizChatConvInfoOption getDefaultConvInfoOption() {
        return new BizChatConvInfoOption();
    }

    @Override
    @NotNull
    public BizChatConvInfoOption getConvInfoOption(@NotNull ChatParams chatParams) {
        // ChatParams are ignored, so every official chat gets the same option.
        return getDefaultConvInfoOption();
    }

    @Override
    @NotNull
    public BizChatSubtitleType getSubtitleType(@NotNull BizChatItemInfo itemInfo) {
        String tag = null;
        String tagName = null;
        OfficialChatInfo officialChatInfo = itemInfo.officialChatInfo;
        if (officialChatInfo != null) {
            // findItem looks up the entry for the app's current language. When it finds none, the
            // display name stays null.
            OfficialChatItem officialChatItem = officialChatInfo.findItem(LanguageUtils.getCurrentLanguage());
            if (officialChatItem != null) {
                tagName = officialChatItem.getDisplayName();
            }
        }
        // A blank display name is dropped like a null one, so the shop-tag
        // fallback below still runs.
        if (tagName == null || StringsKt.isBlank(tagName)) {
            tagName = null;
        }
        // Fallback order: the shop's tag name if it is not blank, otherwise the
        // official-account string resource. For example, with no localized item and a shop tag of
        // "Mall", the tag becomes "Mall".
        if (tagName == null) {
            OfficialAccountBizConvInfo officialAccountBizConvInfo = itemInfo.convInfoContent.officialAccountBizConvInfo;
            OfficialAccountShop shop = officialAccountBizConvInfo != null ? officialAccountBizConvInfo.getShop() : null;
            tagName = shop != null ? shop.getTagName() : null;
            if (tagName != null && !StringsKt.isBlank(tagName)) {
                tag = tagName;
            }
            if (tag == null) {
                tag = ResourceUtils.getString(R.string.sp_chat_text_tag_official_account);
            }
            tagName = tag;
        }
        // The subtitle id is the item's user id. The shop name is looked up again from the
        // conversation content and is null when the official-account info or its shop is missing.
        long userId = itemInfo.userId;
        OfficialAccountBizConvInfo officialAccountBizConvInfo = itemInfo.convInfoContent.officialAccountBizConvInfo;
        OfficialAccountShop shop = officialAccountBizConvInfo != null ? officialAccountBizConvInfo.getShop() : null;
        return new BizChatSubtitleType(0, 0L, userId, tagName, null, shop != null ? shop.getShopName() : null, false);
    }

    @Override
    @NotNull
    public BizChatSubtitleType getSubtitleFromCommonInfo(@NotNull CommonBizConvInfoContent convInfo) {
        return BizChatConvHandlerDefaults.getSubtitleFromCommonInfo(this, convInfo);
    }

    @Override
    public BizChatInfo parseConvInfo(String convInfo) {
        OfficialChatConvInfo info;
        try {
            // Any Throwable from deserialising, including malformed JSON, is reported through
            // ChatErrorReporter and turned into a null result instead of being rethrown.
            info = JsonUtils.fromJson(convInfo, OfficialChatConvInfo.class);
        } catch (Throwable th) {
            ChatErrorReporter.report(th, th);
            info = null;
        }
        return info;
    }

    @Override
    @NotNull
    public BizChatInfo createConvInfo(@NotNull GetBizDataParam unreadConvInfo) {
        // Built directly from the unread-conversation parameters' official chat and role type,
        // with no JSON involved.
        return new OfficialChatConvInfo(unreadConvInfo.officialChat, unreadConvInfo.chatRoleType);
    }
}
