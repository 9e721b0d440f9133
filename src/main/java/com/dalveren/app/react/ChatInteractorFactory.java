/*
 * Hands out the chat interactor from the React dependencies, checking first that a chat session
 * exists.
 */
package com.dalveren.app.react;

import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.react.dagger2.ReactDependencies;

import dagger.internal.Preconditions;

public final class ChatInteractorFactory {
  public static ChatInteractor provideChatInteractor(
      ReactDependencies component, String accountSessionNullMessage,
      String chatInteractorNullMessage) {
    // The session is checked but not returned, so no interactor is handed out without one; either
    // null throws NullPointerException with the caller's message.
    Object objectNotNull = component.chatSession();
    Preconditions.checkNotNull(objectNotNull, accountSessionNullMessage);
    ChatInteractor chatInteractor = component.chatInteractor();
    Preconditions.checkNotNull(chatInteractor, chatInteractorNullMessage);
    return chatInteractor;
  }
}
