package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getAppUtility; nothing calls its members yet. */
public class AppUtility {
}
