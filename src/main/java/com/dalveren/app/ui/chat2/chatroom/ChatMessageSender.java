/*
 * Sends a batch of chat messages for one conversation through the injected interactor, wrapping
 * the list with fixed message options.
 */
package com.dalveren.app.ui.chat2.chatroom;

import com.dalveren.app.application.CrashReporter;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.chat.SendChatMessageInteractor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChatMessageSender {
  @NotNull
  public final SendChatMessageInteractor interactor;

  public ChatMessageSender(@NotNull SendChatMessageInteractor sendChatMessageInteractor) {
    this.interactor = sendChatMessageInteractor;
  }

  public final void sendMessages(long conversationId, @NotNull List<? extends ChatMessage> list) {
    // A zero conversation id is skipped silently, with nothing sent and nothing reported. Errors
    // thrown by execute are logged and swallowed, so callers never see a failure.
    if (conversationId != 0) {
      try {
        this.interactor.execute(new SendChatMessageInteractor.SendChatMessageParams(conversationId, new SendChatMessageInteractor.SendChatMessageParams.MessageOptions(false, 1, null), list));
      } catch (Throwable e) {
        CrashReporter.logException(e, e);
      }
    }
  }
}
