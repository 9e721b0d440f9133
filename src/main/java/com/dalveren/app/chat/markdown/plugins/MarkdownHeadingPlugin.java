package com.dalveren.app.chat.markdown.plugins;

/** What the user component hands out as AppUserComponent.getMarkdownHeadingPlugin; nothing calls its members yet. */
public class MarkdownHeadingPlugin {
}
