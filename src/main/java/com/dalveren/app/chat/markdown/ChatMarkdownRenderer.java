package com.dalveren.app.chat.markdown;

/** What the user component hands out as AppUserComponent.getChatMarkdownRenderer; nothing calls its members yet. */
public class ChatMarkdownRenderer {
}
