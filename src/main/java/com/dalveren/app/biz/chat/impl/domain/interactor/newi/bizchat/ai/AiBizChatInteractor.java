/*
 * Supplies conversation options and subtitles for AI-assistant biz chats through one shared
 * instance. Parsing, creating conversation info and subtitles from item info all return null here.
 * getConvInfoOption picks an option from the chat's role flags and falls back to the default one.
 * getSubtitleFromCommonInfo builds its subtitle from the current user's own entry in the
 * conversation's user list, using the user info read from ChatComponentHolder.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvInfoOption;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvUserInfo;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AiBizChatInteractor implements BizChatConvHandler {
    @NotNull
    public static final AiBizChatInteractor INSTANCE = new AiBizChatInteractor();

    @Override
    public BizChatInfo parseConvInfo(@NotNull String convInfo) {
        return null;
    }

    @Override
    public BizChatInfo createConvInfo(@NotNull GetBizDataParam unreadConvInfo) {
        return null;
    }

    @Override
    @NotNull
    public BizChatConvInfoOption getDefaultConvInfoOption() {
        // The default option names the seller_user and ai_assistant_user roles, and
        // getConvInfoOption repeats the same list for seller chats.
        return new BizChatConvInfoOption(CollectionsKt.listOf("seller_user", "ai_assistant_user"), null, null);
    }

    @Override
    @NotNull
    public BizChatConvInfoOption getConvInfoOption(@NotNull ChatParams chatParams) {
        // The seller check runs first, so params that report both seller and AI-assistant chat get
        // the two-role option. A pure AI-assistant chat gets an empty list in place of the role list.
        if (chatParams.isSellerChat()) {
            return new BizChatConvInfoOption(CollectionsKt.listOf("seller_user", "ai_assistant_user"), null, null);
        }
        if (chatParams.isAiAssistantChat()) {
            return new BizChatConvInfoOption(CollectionsKt.emptyList(), null, null);
        }
        return getDefaultConvInfoOption();
    }

    @Override
    public BizChatSubtitleType getSubtitleType(@NotNull BizChatItemInfo itemInfo) {
        return null;
    }

    @Override
    @NotNull
    public BizChatSubtitleType getSubtitleFromCommonInfo(@NotNull CommonBizConvInfoContent convInfo) {
        // With no user info the current id falls back to 0, so only an entry whose user id is 0
        // can then match.
        UserInfo userInfo = ((ChatComponent) ChatComponentHolder.component).getUserInfo();
        long currentUserId = userInfo != null ? userInfo.getUserId() : 0L;
        List<CommonBizConvUserInfo> commonBizConvUserInfos = convInfo.getCommonBizConvUserInfos();
        // A null user list skips the search and goes straight to the subtitle built only from
        // defaults at the end.
        if (commonBizConvUserInfos != null) {
            // The entry of the current user must be present
            CommonBizConvUserInfo commonBizConvUserInfo;
            Iterator<CommonBizConvUserInfo> iterator = commonBizConvUserInfos.iterator();
            // This is a linear scan for the first entry whose non-null user id equals the current
            // id, and entries with a null id are skipped. Reaching the end without a match throws
            // NoSuchElementException to the caller, even for an empty list.
            while (true) {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                commonBizConvUserInfo = iterator.next();
                Long candidateUserId = commonBizConvUserInfo.getUserId();
                if (candidateUserId != null && candidateUserId.longValue() == currentUserId) {
                    break;
                }
            }
            long userId;
            Long userId2;
            String name;
            String avatarUrl;
            Boolean isDeleted;
            userId2 = commonBizConvUserInfo.getUserId();
            // Null fields are normalised: the id becomes 0, name and avatar become empty strings,
            // and the deleted flag becomes false. For example, an entry holding only userId 42
            // gives a subtitle with 42, "", "" and false.
            userId = userId2 != null ? userId2.longValue() : 0L;
            name = commonBizConvUserInfo.getName();
            if (name == null) {
                name = "";
            }
            avatarUrl = commonBizConvUserInfo.getAvatarUrl();
            if (avatarUrl == null) {
                avatarUrl = "";
            }
            isDeleted = commonBizConvUserInfo.isDeleted();
            return new BizChatSubtitleType(0, 0L, userId, name, null, avatarUrl, isDeleted != null ? isDeleted.booleanValue() : false);
        }
        // Reached only when the user list itself is null.
        return new BizChatSubtitleType(0, 0L, 0L, null, null, null, false);
    }
}
