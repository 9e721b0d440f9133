/*
 * Defines how an affiliate chat room behaves, mostly gated by the enableAffiliateChatRoom toggle.
 * When the toggle is on, canOpenRoom reads the conversation's shop ID from AffiliateChatBizData
 * and opens a React Native affiliate page for that shop. createRoomView turns header clicks into
 * tracking events built by AffiliateTrackingEventFactory, and getRoomHeader chooses the title. The
 * remaining hooks return null or fixed values, so the room has no cards, summary or status.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate;

import android.app.Activity;

import com.ixtefen.android.appkit.tools.AppResources;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureToggles;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.util.RnNavigator;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;
import com.dalveren.tw.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class AffiliateChatRoomConfig implements BizChatRoomProvider {

    @NotNull
    public static final AffiliateChatRoomConfig INSTANCE = new AffiliateChatRoomConfig();

    @Override
    public Object loadRoomMessages(
        @NotNull ChatRoomContext chatRoomInfo,
        @NotNull BizChatMessageRequest request,
        @NotNull Continuation<? super List<? extends MessageShortcutItem>> continuation
    ) {
        // The request and continuation are never used. An empty list is returned at once, so the
        // call completes without suspending.
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean isRoomActive() {
        // The answer is read from the toggle at call time, while isRoomEnabled at the bottom
        // returns true regardless of it.
        return ((Boolean) ChatFeatureToggles.enableAffiliateChatRoom.getValue()).booleanValue();
    }

    @Override
    public boolean canOpenRoom(
        @NotNull Activity activity,
        @NotNull ChatRoomContext chatRoomInfo
    ) {
        if (!((Boolean) ChatFeatureToggles.enableAffiliateChatRoom.getValue()).booleanValue()) {
            return false;
        }

        // The shop ID is used only when bizChatInfo is AffiliateChatBizData and the ID is
        // positive. In any other case shopId stays null, nothing is opened and false is returned.
        // For example, a shop ID of 0 gives false, while 123 opens the page with shopId 123 and
        // gives true.
        BizChatInfo bizInfo = chatRoomInfo.bizChatInfo;
        Long shopId;
        AffiliateChatBizData affiliateChatBizData = bizInfo instanceof AffiliateChatBizData
            ? (AffiliateChatBizData) bizInfo
            : null;
        if (affiliateChatBizData != null) {
            shopId = affiliateChatBizData.getShopId();
            if (shopId.longValue() <= 0L) {
                shopId = null;
            }
        } else {
            shopId = null;
        }

        if (shopId != null) {
            long shopIdLong = shopId;
            RnNavigator dependency = ((ChatComponent) ChatComponentHolder.component).getRnNavigator();
            // Navigation errors are logged and swallowed. The method still returns true once a
            // valid shop ID was found, even if the page did not open.
            try {
                JsonObject params = new JsonObject();
                params.addProperty("rnPath", "SHOP_OFFER_DETAIL");
                params.addProperty("shopId", shopIdLong);
                dependency.openRn(
                    null,
                    "rn/@shopee-rn/affiliate-network/DEEP_LINK_TRANSFER",
                    params
                );
            } catch (Throwable t) {
                ChatErrorReporter.report(t, t);
            }
        }
        return shopId != null;
    }

    @Override
    public ChatRoomStatus getRoomStatus(@NotNull ChatRoomContext chatRoomInfo) {
        return null;
    }

    @Override
    public ChatRoomView createRoomView(@NotNull BizChatTrackingDataParam trackingData) {
        if (!((Boolean) ChatFeatureToggles.enableAffiliateChatRoom.getValue()).booleanValue()) {
            return null;
        }

        AffiliateTrackingEventFactory trackingEventFactory =
            AffiliateTrackingEventFactory.INSTANCE;
        // This is the logged-in user's own shop ID, not the conversation's. It becomes the
        // "shopid" field of the event, and the factory adds the conversation's shop separately.
        long shopId = ((ChatComponent) ChatComponentHolder.component)
            .getUserInfo().getShopId();

        ChatRoomView chatRoomView = null;
        // IMPRESSION, and any click on a view other than the header name or avatar, give null.
        // Operations other than IMPRESSION and CLICK throw NoWhenBranchMatchedException.
        switch (trackingData.operation) {
            case IMPRESSION:
                break;
            case CLICK:
                switch (trackingData.viewId) {
                    case HEADER_NAME:
                        Long shopIdLong = null;
                        AffiliateChatBizData affiliateChatBizData =
                            trackingData.chatRoomInfo.bizChatInfo instanceof AffiliateChatBizData
                                ? (AffiliateChatBizData) trackingData.chatRoomInfo.bizChatInfo
                                : null;
                        // A header-name click is tracked only for a conversation whose shop ID is
                        // positive, whereas an avatar click is tracked for every conversation.
                        if (affiliateChatBizData != null) {
                            long shopIdValue = affiliateChatBizData.getShopId();
                            shopIdLong = shopIdValue > 0
                                ? Long.valueOf(shopIdValue)
                                : null;
                        }
                        if (shopIdLong != null) {
                            shopIdLong.longValue();
                            chatRoomView = trackingEventFactory.buildTrackingEvent(
                                "header_profile",
                                trackingData,
                                shopId
                            );
                        }
                        break;
                    case HEADER_AVATAR:
                        chatRoomView = trackingEventFactory.buildTrackingEvent(
                            "avatar_profile",
                            trackingData,
                            shopId
                        );
                        break;
                }
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return chatRoomView;
    }

    @Override
    public List<ChatRoomState> getRoomCards(@NotNull ChatRoomContext chatRoomInfo) {
        return null;
    }

    @Override
    public EndedNotice getRoomSummary(@NotNull ChatRoomContext chatRoomInfo) {
        return null;
    }

    @NotNull
    @Override
    public ChatRoomMenu getRoomMenu() {
        return new ChatRoomMenu(false);
    }

    @NotNull
    @Override
    public ChatRoomHeader getRoomHeader(@NotNull ChatRoomContext chatRoomInfo) {
        String name;
        // Title order: the deleted-user label if the user is deleted, otherwise displayName. The
        // placeholder is used instead when displayName is null or blank.
        if (chatRoomInfo.isDeleted) {
            name = AppResources.getString(R.string.chat_sdk_label_deleted_user);
        } else {
            name = chatRoomInfo.displayName;
            if (name == null || StringsKt.isBlank(name)) {
                name = AppResources.getString(R.string.chat_sdk_user_name_placeholder);
            }
        }
        return new ChatRoomHeader(name, null, null, null, null, 30, null);
    }

    @Override
    public boolean isRoomEnabled() {
        return true;
    }
}
