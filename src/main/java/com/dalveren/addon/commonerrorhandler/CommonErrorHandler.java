package com.dalveren.addon.commonerrorhandler;

/** What the user component hands out as AppComponent.getCommonErrorHandler; nothing calls its members yet. */
public class CommonErrorHandler {
}
