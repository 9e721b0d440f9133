package com.dalveren.app.manager;

/** What the user component hands out as AppComponent.getUserManager; nothing calls its members yet. */
public class UserManager {
}
