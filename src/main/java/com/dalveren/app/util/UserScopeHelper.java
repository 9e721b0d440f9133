package com.dalveren.app.util;

/** What the user component hands out as AppUserComponent.getUserScopeHelper; nothing calls its members yet. */
public class UserScopeHelper {
}
