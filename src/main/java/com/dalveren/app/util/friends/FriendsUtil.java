package com.dalveren.app.util.friends;

/** What the user component hands out as AppUserComponent.getFriendsUtil; nothing calls its members yet. */
public class FriendsUtil {
}
