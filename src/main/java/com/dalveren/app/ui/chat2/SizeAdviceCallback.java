/*
 * Callback run once the chat intention is resolved, used to request size advice for a product. It
 * gathers the conversation ids, the current intention, the message source and the choice data from
 * the presenter, and it builds one SizeAdviceRequest. If the pass-back data has a default message,
 * it sends that text first and hands the request to the send callback. Otherwise it invokes the
 * request directly.
 */
package com.dalveren.app.ui.chat2;

import android.text.TextUtils;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.data.viewmodel.chat.SizeProfileDrawerPopData;
import com.dalveren.app.network.http.data.chat.ChatSizeProfileCard;
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceData;
import com.dalveren.protocol.action.ShortcutToolSource;

public final class SizeAdviceCallback implements ChatRoomPresenter.IntentionCallback {
    public final ChatRoomPresenter presenter;
    public final SizeProfileDrawerPopData.PassBackData passBackData;
    public final ChatController chatController;
    public final ChatSizeProfileCard sizeProfileCard;
    public final String extraInfo;

    public SizeAdviceCallback(ChatRoomPresenter chatRoomPresenter, SizeProfileDrawerPopData.PassBackData passBackData, ChatController chatController, ChatSizeProfileCard chatSizeProfileCard, String extraInfo) {
        this.presenter = chatRoomPresenter;
        this.passBackData = passBackData;
        this.chatController = chatController;
        this.sizeProfileCard = chatSizeProfileCard;
        this.extraInfo = extraInfo;
    }

    @Override // com.dalveren.app.ui.chat2.ChatRoomPresenter.IntentionCallback
    public final void onIntentionResolved(ChatIntention chatIntention) {
        ChatController chatController = this.chatController;
        ChatSizeProfileCard chatSizeProfileCard = this.sizeProfileCard;
        String extraInfo = this.extraInfo;
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        // Both getConversationId() and the conversationId field are read and passed on separately.
        long conversationId = chatRoomPresenter.getConversationId();
        long chatConversationId = chatRoomPresenter.conversationId;
        ChatIntention intention = chatRoomPresenter.getIntention();
        int messageSource = chatRoomPresenter.getMessageSource();
        ShopeeChoiceData shopeeChoiceData = chatRoomPresenter.shopeeChoiceData;
        SizeProfileDrawerPopData.PassBackData passBackData = this.passBackData;
        SizeProfileDrawerPopData.SizeAdviceData sizeAdviceData;
        String itemIdText;
        // itemId stays null if passBackData, its size advice data or the item id string is null;
        // otherwise it is derived from that string.
        Long itemId = (passBackData == null || (sizeAdviceData = passBackData.getSizeAdviceData()) == null || (itemIdText = sizeAdviceData.getItemId()) == null) ? null : kotlin.text.z.l(itemIdText);
        SizeProfileDrawerPopData.SizeAdviceData defaultMsgData;
        String defaultMsg = (passBackData == null || (defaultMsgData = passBackData.getSizeAdviceData()) == null) ? null : defaultMsgData.getDefaultMsg();
        // An empty or missing default message counts as none; for example, "" gives false, as null
        // does.
        boolean hasDefaultMsg = !TextUtils.isEmpty(defaultMsg);
        // The request is built before the branch and stores hasDefaultMsg, so it knows whether a
        // text message went out first.
        ChatController.SizeAdviceRequest sizeAdviceRequest = new ChatController.SizeAdviceRequest(hasDefaultMsg, itemId, chatController, conversationId, chatConversationId, intention, chatIntention, chatSizeProfileCard, shopeeChoiceData, extraInfo, messageSource);
        if (hasDefaultMsg) {
            // The text is tagged with the size-advice shortcut source and uses the presenter's
            // intention alongside the newly resolved one. The request is wrapped in a
            // SizeAdviceMessageCallback given to sendTextMessage.
            chatController.sendTextMessage(chatConversationId, intention, chatIntention, defaultMsg == null ? "" : defaultMsg, messageSource, shopeeChoiceData, ShortcutToolSource.Shortcut_Tool_Size_Advice.getValue(), new ChatController.SizeAdviceMessageCallback(sizeAdviceRequest));
        } else {
            // With no default message, the request runs immediately with null.
            sizeAdviceRequest.invoke(null);
        }
    }
}
