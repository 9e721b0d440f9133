package com.dalveren.app.manager;

/** What the user component hands out as AppUserComponent.getUserSessionManager; nothing calls its members yet. */
public class UserSessionManager {
}
