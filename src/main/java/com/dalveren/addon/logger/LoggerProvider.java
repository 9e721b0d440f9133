package com.dalveren.addon.logger;

/** What the user component hands out as AppComponent.getLogger; nothing calls its members yet. */
public class LoggerProvider {
}
