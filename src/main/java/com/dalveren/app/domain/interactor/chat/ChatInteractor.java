package com.dalveren.app.domain.interactor.chat;

/** The chat's requests to the server that the chat bot's evaluation manager is made with; nothing calls its members yet. */
public class ChatInteractor {
}
