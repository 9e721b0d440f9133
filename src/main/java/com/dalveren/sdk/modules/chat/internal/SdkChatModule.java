package com.dalveren.sdk.modules.chat.internal;

/** What the user component hands out as AppUserComponent.getSdkChatModule; nothing calls its members yet. */
public class SdkChatModule {
}
