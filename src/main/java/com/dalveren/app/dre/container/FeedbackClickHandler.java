/*
 * Native function the DRE script calls when a user taps a feedback control on a message. It parses
 * the JSON payload into FeedBackClickData and finds this container's message by ref in
 * DREJsFunctionHandler.messageDataMap. It acts only on a ChatDREMessage whose feedback display
 * option is still WAITING_FOR_FEEDBACK. The payload status is matched against
 * ChatMessageFeedbackDisplay values to choose a ChatMessageFeedbackType, which is submitted
 * through ChatbotFeedbackHandler. Thrown failures are reported to ApmReporter, and the script
 * receives null.
 */
package com.dalveren.app.dre.container;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.feedback.ChatMessageFeedbackDisplay;
import com.dalveren.app.data.viewmodel.chat.feedback.ChatMessageFeedbackType;
import com.dalveren.app.ui.chat.model.FeedBackClickData;
import com.dalveren.app.ui.chat2.chatbot.ChatbotFeedbackHandler;
import com.dalveren.chat.sdk.dre.DreMessageData;
import com.dalveren.leego.dre.base.log.DRELogger;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

public final class FeedbackClickHandler implements DREContainer.NativeFunction {

    public final DREContainer host;

    public FeedbackClickHandler(DREContainer container) {
        this.host = container;
    }

    @Override
    public Object call(Object... args) {
        Object result;
        DreMessageData dreMessageData;
        DREContainer container = this.host;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // Fewer than two arguments end the call silently, without throwing and without an
            // error report.
            if (args.length < 2) {
                return null;
            }
            Object eventArg = args[0];
            if (eventArg instanceof String) {
                String eventName = (String) eventArg;
            }
            Object payloadArg = args[1];
            String payload = payloadArg instanceof String ? (String) payloadArg : null;
            DRELogger.INSTANCE.isLogEnable();
            FeedBackClickData feedBackClickData = DREJsFunctionHandler.jsonHelper.fromJson(payload, FeedBackClickData.class);
            Map map = (ConcurrentHashMap<String, DreMessageData>) DREJsFunctionHandler.messageDataMap.get(container);
            if (map != null) {
                dreMessageData = (DreMessageData) map.get(feedBackClickData.getRef());
            } else {
                dreMessageData = null;
            }
            // A message that is not a ChatDREMessage, including a missing one, is ignored without
            // any report.
            if (!(dreMessageData instanceof ChatDREMessage)) {
                Objects.toString(dreMessageData);
                return null;
            }
            int feedbackDisplayOption = ((ChatDREMessage) dreMessageData).getFeedbackDisplayOption();
            ChatMessageFeedbackDisplay waitingDisplay = ChatMessageFeedbackDisplay.WAITING_FOR_FEEDBACK;
            // Feedback is submitted only while the message is in the waiting state; in any other
            // display state the call ends as a plain success with nothing submitted.
            if (feedbackDisplayOption == waitingDisplay.getValue()) {
                ShopeeApplication application = ShopeeApplication.get();
                if (application != null) {
                    AppComponent appComponent = application.appComponent;
                    if (appComponent != null) {
                        appComponent.getUtils5();
                    }
                }
                // The status is compared with ChatMessageFeedbackDisplay's numeric values:
                // POSITIVE maps to type POSITIVE, NEGATIVE to NEGATIVE, and WAITING_FOR_FEEDBACK
                // to NONE.
                Integer status = feedBackClickData.getStatus();
                int value = ChatMessageFeedbackDisplay.POSITIVE.getValue();
                ChatMessageFeedbackType chatMessageFeedbackType;
                if (status == null || status.intValue() != value) {
                    int value2 = ChatMessageFeedbackDisplay.NEGATIVE.getValue();
                    if (status == null || status.intValue() != value2) {
                        int value3 = waitingDisplay.getValue();
                        if (status == null || status.intValue() != value3) {
                            chatMessageFeedbackType = null;
                        } else {
                            chatMessageFeedbackType = ChatMessageFeedbackType.NONE;
                        }
                    } else {
                        chatMessageFeedbackType = ChatMessageFeedbackType.NEGATIVE;
                    }
                } else {
                    chatMessageFeedbackType = ChatMessageFeedbackType.POSITIVE;
                }
                // A null or unmatched status submits nothing and returns without a report.
                if (chatMessageFeedbackType == null) {
                    return null;
                }
                ChatbotFeedbackHandler.INSTANCE.submitFeedback((ChatMessage) dreMessageData, chatMessageFeedbackType);
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            ApmReporter.getInstance().reportException(error);
        }
        return null;
    }
}
