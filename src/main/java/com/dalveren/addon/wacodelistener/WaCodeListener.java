package com.dalveren.addon.wacodelistener;

/** What the user component hands out as AppComponent.getWaCodeListener; nothing calls its members yet. */
public class WaCodeListener {
}
