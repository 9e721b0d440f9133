/*
 * Runnable for the add-to-cart button on a product card. When the room, session manager and
 * operator are ready, it logs a click event for the product, asks the cart provider to add it, and
 * then sends an action message with source ADD_TO_CART.
 */
package com.dalveren.app.ui.chat2;

import com.google.gson.JsonObject;
import com.dalveren.app.data.chat.ChatMessageBinder;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.plugins.chatinterface.sellersupport.ChatActionSource;
import com.dalveren.sdk.modules.chat.SdkChatModule;

public final class ProductAddToCartTask implements Runnable {
    public final ChatRoomPresenter presenter;
    public final ChatProductMessage productMessage;

    public ProductAddToCartTask(ChatRoomPresenter chatRoomPresenter, ChatProductMessage chatProductMessage) {
        this.presenter = chatRoomPresenter;
        this.productMessage = chatProductMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatProductMessage chatProductMessage = this.productMessage;
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        // If any of chatRoom, sessionManager or chatOperator is null the task does nothing,
        // including the cart call.
        if (chatRoomPresenter.chatRoom != null && chatRoomPresenter.sessionManager != null && chatRoomPresenter.chatOperator != null) {
            String sessionKey = chatRoomPresenter.sessionInfo.sessionKey;
            String pubId = chatRoomPresenter.pubId;
            String pubContextId = chatRoomPresenter.pubContextId;
            SdkChatModule sdkChatModule = chatRoomPresenter.sdkChatModule;
            // Only the tracking payload depends on this check.
            if (chatProductMessage != null) {
                JsonObject jsonObject = new JsonObject();
                ChatMessageBinder.INSTANCE.bind(jsonObject, chatProductMessage, chatProductMessage.getChatbotMetaInfo(), chatProductMessage.getTitle());
                // A missing pub_id or pub_context_id is sent as an empty string in tracking only.
                // addToCart below reads the presenter fields again, so it gets the raw values,
                // which may be null.
                if (pubId == null) {
                    pubId = "";
                }
                jsonObject.addProperty("pub_id", pubId);
                if (pubContextId == null) {
                    pubContextId = "";
                }
                jsonObject.addProperty("pub_context_id", pubContextId);
                ChatAnalytics chatAnalytics = ChatAnalytics.INSTANCE;
                jsonObject.addProperty("biz_scenario", chatAnalytics.getBizScenario(chatProductMessage));
                chatAnalytics.addProductFields(jsonObject, chatProductMessage);
                // The session key is passed where the other tasks pass a page id, together with
                // the SDK module.
                chatAnalytics.trackEvent(jsonObject, sdkChatModule, sessionKey, "click", "product_card", "add_to_cart");
            }
            chatRoomPresenter.addToCartProvider.get().addToCart(chatProductMessage, "add_to_cart", chatRoomPresenter.pubId, chatRoomPresenter.pubContextId, null);
            // The action message carries shop id, item id, message type and message id, with the
            // four optional arguments left null.
            chatRoomPresenter.sendMessageAction(chatProductMessage.getShopId(), chatProductMessage.getItemId(), null, null, null, null, chatProductMessage.getType(), chatProductMessage.getMessageId(), ChatActionSource.SellerSupportAction.ADD_TO_CART);
        }
    }
}
