package com.dalveren.dynamictranslation;

/** What the user component hands out as AppUserComponent.getDynamicTranslationClient; nothing calls its members yet. */
public class DynamicTranslationClient {
}
