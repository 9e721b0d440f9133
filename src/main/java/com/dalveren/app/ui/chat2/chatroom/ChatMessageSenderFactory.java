/*
 * A provider that builds a new ChatMessageSender on every get, asking the wrapped provider for an
 * interactor on each call.
 */
package com.dalveren.app.ui.chat2.chatroom;

import com.dalveren.app.domain.interactor.chat.SendChatMessageInteractor;

import javax.inject.Provider;

public final class ChatMessageSenderFactory implements Provider {
  public final Provider<SendChatMessageInteractor> interactorProvider;

  public ChatMessageSenderFactory(Provider<SendChatMessageInteractor> provider) {
    this.interactorProvider = provider;
  }

  @Override
  public final Object get() {
    return new ChatMessageSender(this.interactorProvider.get());
  }
}
