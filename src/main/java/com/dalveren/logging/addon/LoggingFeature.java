package com.dalveren.logging.addon;

/** What the user component hands out as AppComponent.getLoggingFeature; nothing calls its members yet. */
public class LoggingFeature {
}
