/*
 * Runnable for a tap on the notice link in the choice window. It logs a click event for the
 * conversation, and it opens a conversation only when the presenter's notice is a
 * ShopeeChoiceNotice.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.app.data.store.chat.operator.ChatOperatorFactory;
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceNoticeState;
import com.dalveren.sdk.modules.chat.SdkChatModule;

public final class NoticeChoiceClickTask implements Runnable {
    public final ChatRoomPresenter presenter;

    public NoticeChoiceClickTask(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        Context context = chatRoomPresenter.chatView.getContext();
        Long conversationId = chatRoomPresenter.getConversationId();
        JsonObject jsonObject = new JsonObject();
        // The conversation id comes from getConversationId() and is the only property in the click
        // payload.
        jsonObject.addProperty("conversation_id", conversationId);
        ChatAnalytics chatAnalytics = ChatAnalytics.INSTANCE;
        String pageId = chatAnalytics.getPageId(context);
        SdkChatModule pageType = chatAnalytics.getPageType(context);
        chatAnalytics.trackEvent(jsonObject, pageType, pageId, "click", "notice_for_old_choice_window", "notice_hyperlink");
        // Other notice states, including null, only record the click and then stop.
        if (chatRoomPresenter.shopeeChoiceData.notice instanceof ShopeeChoiceNoticeState.ShopeeChoiceNotice) {
            // An operator built from chatInfo is passed with the conversationId field and true to
            // the navigator from the presenter's provider.
            chatRoomPresenter.navigatorProvider.get().openConversation(ChatOperatorFactory.INSTANCE.create(chatRoomPresenter.chatInfo), chatRoomPresenter.conversationId, true);
        }
    }
}
