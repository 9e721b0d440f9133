/*
 * Runnable that sends a FAQ bot feedback report through the manager's ChatInteractor when both ids
 * are primitive longs. User id, message id and feedback value are converted to decimal strings,
 * and the single message goes out in a list.
 */
package com.dalveren.app.ui.chat2.utils;

import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.network.http.data.chat.ReportFaqBotRequest;

import java.util.List;

public final class FaqBotEvaluateReportTask implements Runnable {
    public final ChatBotEvaluateResponseManager manager;
    public final long userId;
    public final long messageId;
    public final ReportFaqBotRequest.Message message;
    public final ChatBotEvaluateResponseManager.Feedback feedback;

    public FaqBotEvaluateReportTask(ChatBotEvaluateResponseManager manager, long userId, long messageId,
            ReportFaqBotRequest.Message message, ChatBotEvaluateResponseManager.Feedback feedback) {
        this.manager = manager;
        this.userId = userId;
        this.messageId = messageId;
        this.message = message;
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        // Reads the interactor at run time, so the task uses whatever the manager holds when it
        // executes.
        ChatInteractor chatInteractor = this.manager.interactor;
        String valueOf = String.valueOf(this.userId);
        String valueOf2 = String.valueOf(this.messageId);
        List messageList = kotlin.collections.w.c(this.message);
        // Example: user 42, message 7 and feedback value 1 are sent as "42", "7" and "1".
        chatInteractor.reportFaqBot(valueOf, valueOf2, String.valueOf(this.feedback.value), messageList);
    }
}
