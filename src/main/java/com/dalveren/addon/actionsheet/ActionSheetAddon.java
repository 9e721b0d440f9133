package com.dalveren.addon.actionsheet;

/** What the user component hands out as AppComponent.getActionSheet; nothing calls its members yet. */
public class ActionSheetAddon {
}
