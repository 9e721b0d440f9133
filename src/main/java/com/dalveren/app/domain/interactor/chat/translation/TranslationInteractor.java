package com.dalveren.app.domain.interactor.chat.translation;

/** What the user component hands out as AppUserComponent.getTranslationInteractor; nothing calls its members yet. */
public class TranslationInteractor {
}
