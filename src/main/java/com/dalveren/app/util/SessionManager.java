package com.dalveren.app.util;

/** What the user component hands out as AppUserComponent.getSessionManager; nothing calls its members yet. */
public class SessionManager {
}
