package com.dalveren.app.dynamictranslation;

/** What the user component hands out as AppUserComponent.getDynamicTranslationManager; nothing calls its members yet. */
public class DynamicTranslationManager {
}
