/*
 * Handles a click on a product message in the chat room with two reports. First it sends a click
 * track, built from the product's data and chatbot dialogue id, for the chat room. Then, for FAQ
 * or remote messages, it sends a FAQ bot report through the chatbot manager's report interactor.
 * The second stage runs inside a try block whose errors are reported and swallowed, so a failing
 * report does not escape run.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.data.chat.ChatReportHelper;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.FaqBotReportInteractor;
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ReportFaqBotRequest;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatbot.ChatbotManager;
import com.dalveren.protocol.action.ChoiceInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatbotMetaInfo;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

public final class ChatProductReportTask implements Runnable {
    public final ChatPresenter presenter;
    public final ChatProductMessage productMessage;

    public ChatProductReportTask(ChatPresenter chatPresenter, ChatProductMessage chatProductMessage) {
        this.presenter = chatPresenter;
        this.productMessage = chatProductMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatTrackingHelper chatTrackingHelper = ChatTrackingHelper.INSTANCE;
        ChatPresenter presenter = this.presenter;
        String chatRoomId = presenter.chatRoomInfo.chatRoomId;
        ChatSdkModule chatSdkModule = presenter.chatSdkModule;
        ChatReportHelper chatReportHelper = ChatReportHelper.INSTANCE;
        ChatProductMessage productMessage2 = this.productMessage;
        if (productMessage2 != null) {
            com.google.gson.s requestData = new com.google.gson.s();
            chatReportHelper.fillProductData(requestData, productMessage2, productMessage2.getChatbotMetaInfo(), productMessage2.getTitle());
            ChatbotMetaInfo chatbotMetaInfo = productMessage2.getChatbotMetaInfo();
            String dialogueId;
            // A missing meta info or dialogue id becomes an empty string, so chatbot_dialogue_id
            // is always present in the track.
            if (chatbotMetaInfo == null || (dialogueId = chatbotMetaInfo.dialogue_id) == null) {
                dialogueId = "";
            }
            requestData.s("chatbot_dialogue_id", dialogueId);
            chatTrackingHelper.addProductFields(requestData, productMessage2);
            chatTrackingHelper.sendTrack(requestData, chatSdkModule, chatRoomId, "click", "", "item");
        }
        ChatbotManager chatbotManager = presenter.chatbotManagerProvider.get();
        ChatSdkModule sdkModule = presenter.chatSdkModule;
        try {
            // Local messages that are not FAQ messages skip the FAQ bot report and send only the
            // click track.
            if (productMessage2.isFaqMessage() || productMessage2.isRemote()) {
                ChatbotMetaInfo chatbotMetaInfo = productMessage2.getChatbotMetaInfo();
                com.google.gson.s eventData = new com.google.gson.s();
                chatbotManager.fillEventInfo("", "item", "click", eventData);
                chatbotManager.fillChatbotMetaInfo(eventData, chatbotMetaInfo);
                com.google.gson.s productData = new com.google.gson.s();
                chatReportHelper.fillProductData(productData, productMessage2, chatbotMetaInfo, productMessage2.getTitle());
                // The product JSON is nested under "data" next to the event and chatbot meta
                // fields, and the whole event is then serialized together with the SDK module into
                // the report string.
                eventData.o(productData, "data");
                long pchatId = productMessage2.getPchatId();
                long shopId = productMessage2.getShopId();
                ChoiceInfo choiceInfo = productMessage2.getChoiceInfo();
                String reportData = chatTrackingHelper.buildFaqReportData(eventData, sdkModule).toString();
                // The report goes out as a single message with type 100, holding that string plus
                // the converted choice info, or null when the message has none. The mask 8 makes
                // the parameter passed as null take its Kotlin default.
                FaqBotReportInteractor.reportFaqBot$default(chatbotManager.reportInteractor, String.valueOf(pchatId),
                        String.valueOf(shopId),
                        kotlin.collections.x.c(new ReportFaqBotRequest.Message(100, reportData,
                        choiceInfo != null ? chatbotManager.convertChoiceInfo(choiceInfo) : null)), null, 8, null);
            }
        } catch (Throwable th) {
            ChatErrorReporter.report(th, th);
        }
    }
}
