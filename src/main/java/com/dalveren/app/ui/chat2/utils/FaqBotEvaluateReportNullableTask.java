/*
 * Runnable that sends a FAQ bot feedback report through the manager's ChatInteractor, for callers
 * whose message id may be absent. The ids and the feedback value are sent as strings, and the
 * single message goes out wrapped in a list.
 */
package com.dalveren.app.ui.chat2.utils;

import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.network.http.data.chat.ReportFaqBotRequest;

import java.util.List;

public final class FaqBotEvaluateReportNullableTask implements Runnable {
    public final ChatBotEvaluateResponseManager manager;
    public final long userId;
    public final Long messageId;
    public final ReportFaqBotRequest.Message message;
    public final ChatBotEvaluateResponseManager.Feedback feedback;

    public FaqBotEvaluateReportNullableTask(ChatBotEvaluateResponseManager manager, long userId, Long messageId,
            ReportFaqBotRequest.Message message, ChatBotEvaluateResponseManager.Feedback feedback) {
        this.manager = manager;
        this.userId = userId;
        this.messageId = messageId;
        this.message = message;
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        // The interactor is read from the manager when the task runs, not when it is built.
        ChatInteractor chatInteractor = this.manager.interactor;
        String valueOf = String.valueOf(this.userId);
        // String.valueOf on the boxed messageId yields the text "null" when it is null, so the
        // report is still sent with that value.
        String valueOf2 = String.valueOf(this.messageId);
        List messageList = kotlin.collections.w.c(this.message);
        chatInteractor.reportFaqBot(valueOf, valueOf2, String.valueOf(this.feedback.value), messageList);
    }
}
