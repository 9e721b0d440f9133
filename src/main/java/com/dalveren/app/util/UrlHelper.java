package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getUrlHelper; nothing calls its members yet. */
public class UrlHelper {
}
