package com.dalveren.app.manager;

/** What the user component hands out as AppUserComponent.getUserDataManager; nothing calls its members yet. */
public class UserDataManager {
}
