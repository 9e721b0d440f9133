package com.dalveren.dynamictranslation;

/** What the user component hands out as AppUserComponent.getDynamicTranslationConfig; nothing calls its members yet. */
public class DynamicTranslationConfig {
}
