package com.dalveren.addon.userinfo;

/** What the user component hands out as AppUserComponent.getUserInfoAddon; nothing calls its members yet. */
public class UserInfoAddon {
}
