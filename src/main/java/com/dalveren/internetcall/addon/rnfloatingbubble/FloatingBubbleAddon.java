package com.dalveren.internetcall.addon.rnfloatingbubble;

/** What the user component hands out as AppComponent.getFloatingBubble; nothing calls its members yet. */
public class FloatingBubbleAddon {
}
