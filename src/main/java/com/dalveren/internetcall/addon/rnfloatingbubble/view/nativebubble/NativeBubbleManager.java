package com.dalveren.internetcall.addon.rnfloatingbubble.view.nativebubble;

/** What the user component hands out as AppComponent.getNativeBubble; nothing calls its members yet. */
public class NativeBubbleManager {
}
