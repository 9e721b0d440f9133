package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getRuntimeHelper; nothing calls its members yet. */
public class RuntimeHelper {
}
