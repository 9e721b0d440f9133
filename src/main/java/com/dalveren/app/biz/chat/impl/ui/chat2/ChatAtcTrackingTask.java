/*
 * Handles an add-to-cart click on a product comparison card. It opens the cart panel for the
 * clicked item and shop, with the chat id and the clicked message as target context, then sends a
 * click track. The track reuses the tracking JSON carried by the clicked data, adding account and
 * partner ids plus the item id and removing two fields.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;

import com.dalveren.app.biz.chat.api.data.viewmodel.cartpanel.RnCartPanelPageParam;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.comparisoncard.ATCClickedData;
import com.dalveren.sdk.modules.chat.ConversationInfo;

public final class ChatAtcTrackingTask implements Runnable {
    public final ChatPresenter presenter;
    public final ATCClickedData clickedData;

    public ChatAtcTrackingTask(ChatPresenter chatPresenter, ATCClickedData aTCClickedData) {
        this.presenter = chatPresenter;
        this.clickedData = aTCClickedData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatPresenter presenter = this.presenter;
        ATCClickedData atcClickedData = this.clickedData;
        String messageId = null;
        String messageType = null;
        // Message id and type stay null when the clicked data has no message, and the target
        // context then carries only the chat id.
        if (atcClickedData != null) {
            if (atcClickedData.getMessage() != null) {
                messageId = String.valueOf(atcClickedData.getMessage().getMessageID());
                messageType = String.valueOf(atcClickedData.getMessage().getType());
            }
        }
        presenter.getCartPanelHandler().openCartPanel(atcClickedData.getItemId(), atcClickedData.getShopId(), new RnCartPanelPageParam.TargetContextData(String.valueOf(presenter.getChatId()), messageId, messageType));
        Context context = presenter.chatRoomContext.getContext();
        com.google.gson.s data = atcClickedData.getTrackingData();
        ConversationInfo conversationInfo = presenter.chatRoomContext.getConversationInfo();
        long itemId = atcClickedData.getItemId();
        ChatTrackingHelper chatTrackingHelper = ChatTrackingHelper.INSTANCE;
        // Account ids come from the conversation's own account and the convo_ ids from its
        // partner, both as numbers.
        data.r("account_id", conversationInfo.account.userId);
        data.r("shopid", conversationInfo.account.shopId);
        ConversationInfo.Participant partner = conversationInfo.partner;
        data.r("convo_userid", partner.userId);
        data.r("convo_shopid", partner.shopId);
        // page_section and target_type are removed from the payload, and itemid is added as a
        // string rather than a number.
        data.A("page_section");
        data.A("target_type");
        data.s("itemid", String.valueOf(itemId));
        String pageName = chatTrackingHelper.getPageName(context);
        // The SDK context and page name are both derived from the chat room context.
        chatTrackingHelper.sendTrack(data, chatTrackingHelper.getSdkContext(context), pageName, "click", "chatbot_initiation", "product_compare_card_atc_btn");
    }
}
