package com.dalveren.noti.prompt.addon;

/** What the user component hands out as AppComponent.getNotiPromptAddon; nothing calls its members yet. */
public class NotiPromptAddon {
}
