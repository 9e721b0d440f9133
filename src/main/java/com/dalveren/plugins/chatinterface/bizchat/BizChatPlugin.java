package com.dalveren.plugins.chatinterface.bizchat;

/** What the user component hands out as AppUserComponent.getBizChatPlugin; nothing calls its members yet. */
public class BizChatPlugin {
}
