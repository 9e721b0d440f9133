package com.dalveren.app.manager;

/** What the user component hands out as AppUserComponent.getUserCacheManager; nothing calls its members yet. */
public class UserCacheManager {
}
