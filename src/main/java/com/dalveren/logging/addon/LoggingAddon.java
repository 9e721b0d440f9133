package com.dalveren.logging.addon;

/** What the user component hands out as AppComponent.getLoggingAddon; nothing calls its members yet. */
public class LoggingAddon {
}
