package com.dalveren.dynamictranslation.data;

/** What the user component hands out as AppUserComponent.getDynamicTranslations; nothing calls its members yet. */
public class PrepackageSource {
}
