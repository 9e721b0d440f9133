package com.dalveren.addon.widgetcheckin;

/** What the user component hands out as AppComponent.getWidgetCheckin; nothing calls its members yet. */
public class WidgetCheckin {
}
