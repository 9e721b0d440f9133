package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getAppHelper; nothing calls its members yet. */
public class AppHelper {
}
